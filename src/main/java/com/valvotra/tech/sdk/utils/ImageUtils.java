/*
 * Converts between BufferedImage, encoded image bytes and Base64 text by chaining writeImage or
 * readImage with the Base64 wrappers. It also offers a filter that clears pixels brighter than the
 * image's mean.
 */
package com.valvotra.tech.sdk.utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import esign.utils.Base64Util;

public class ImageUtils {
	private ImageUtils() {
	}
	
	public static BufferedImage binarize(BufferedImage originalImage) {
		int width = originalImage.getWidth();
		int height = originalImage.getHeight();

		BufferedImage resImage = new BufferedImage(width, height,
				BufferedImage.TYPE_4BYTE_ABGR);

		double grayMean = 0;

		// The first pass sums each pixel's luma with the 0.299/0.587/0.114 weights to get the mean
		// brightness.
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				int rgb = originalImage.getRGB(i, j);
				int red = (0xff & (rgb >> 16));
				int green = (0xff & (rgb >> 8));
				int blue = (0xff & rgb);
				grayMean += (red * 0.299) + (green * 0.587) + (blue * 0.114);
			}
		}

		grayMean = grayMean / (width * height);
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				int rgb = originalImage.getRGB(i, j);
				int red = (0xff & (rgb >> 16));
				int green = (0xff & (rgb >> 8));
				int blue = (0xff & rgb);
				double gray = (red * 0.299) + (green * 0.587) + (blue * 0.114);
				// A pixel brighter than the mean is rebuilt from its colour bits only, so its
				// alpha is 0 and it turns transparent in the ABGR result. For example, with a mean
				// of 120, opaque 0xFFC8C8C8 (gray 200) becomes 0x00C8C8C8, while 0xFF323232 (gray
				// 50) is copied unchanged.
				if (gray > grayMean) {
					rgb = blue + (green << 8) + (red << 16);
				}
				resImage.setRGB(i, j, rgb);
			}
		}
		return resImage;
	}

	public static String encodeImage(BufferedImage image, String imageType)
			throws IOException {
		return encodeBase64(writeImage(image, imageType));
	}

	public static String encodeBase64(byte[] image) {
		return Base64Util.encode(image);
	}

	public static byte[] decodeBase64(String data) {
		return Base64Util.decode(data);
	}

	public static BufferedImage readImage(byte[] bytes) throws IOException {
		ByteArrayInputStream bai = new ByteArrayInputStream(bytes);

		// ImageIO.read returns null when no installed reader recognizes the bytes.
		return ImageIO.read(bai);
	}

	public static BufferedImage readImageFromBase64(String data)
			throws IOException {
		return readImage(decodeBase64(data));
	}

	public static byte[] writeImage(BufferedImage image, String imageType)
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ImageIO.write(image, imageType, baos);
		return baos.toByteArray();
	}
}
