/*
 * Decides whether a Base64 text decodes to an image that javax.imageio can read. It returns false
 * for a failed decode, empty bytes, an unknown format or a read error.
 */
package com.valvotra.esign.sdk.tech.v3.util;

import esign.utils.Base64Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 印章图片校验
 */
public final class SealImageValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(SealImageValidator.class);

    private SealImageValidator() {
    }

    /**
     * Valid when the text is Base64 of an image that ImageIO can read.
     */
    public static boolean isValid(String sealData) {
        byte[] raw = Base64Util.decode(sealData);
        // Empty or undecodable data is rejected before ImageIO sees it.
        if (null == raw || raw.length == 0) {
            return false;
        }
        try {
            // ImageIO.read returns null when no installed reader recognises the bytes.
            return null != ImageIO.read(new ByteArrayInputStream(raw));
        } catch (IOException e) {
            LOGGER.error("read seal image failed.", e);
            return false;
        }
    }
}
