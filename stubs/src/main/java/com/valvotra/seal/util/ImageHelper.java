/* Stand-in for the maker's seal library: encodes a seal image. */
package com.valvotra.seal.util;

import esign.utils.exception.ErrorType;
import esign.utils.exception.SdkException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ImageHelper {

    /**
     * The image's bytes in the format ImageIO names (e.g. "png").
     */
    public static byte[] toBytes(String format, BufferedImage image) throws SdkException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw ErrorType.IMAGE_OUTPUT_FAILED.exceptionWithCause(e);
        }
        return out.toByteArray();
    }
}
