package com.valvotra.tech.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * MD5 digests, as sent in Content-MD5 headers.
 */
public class MD5Util {

    /**
     * Base64 of the MD5 digest of the text's UTF-8 bytes.
     */
    public static String md5Base64(String content) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return Base64.getEncoder().encodeToString(md.digest(content.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
