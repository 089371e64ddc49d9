package com.valvotra.tech.sdk.utils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import esign.utils.StringUtil;

/**
 * Puts a QR code of the sign detail URL beside the seal, so the signature can be looked up from
 * the printed page.
 */
public class QrCodeSealUtil {
	private static final int MIN_QR_SIZE = 100;

	private static final int GAP = 4;

	private static final int CAPTION_HEIGHT = 14;

	private QrCodeSealUtil() {
	}

	/**
	 * Returns the Base64 PNG of the seal with, on its right, the QR code of the URL and the sign
	 * service id under it. A personal seal's QR code is as tall as the seal (at least 100 px); an
	 * official seal's is half its height. With no seal, only the QR code is drawn.
	 */
	public static String generateQrCodeSeal(String sealData, String url, String signServiceId, boolean isPersonal)
			throws WriterException, IOException {
		BufferedImage seal = StringUtil.isEmpty(sealData) ? null : ImageUtils.readImageFromBase64(sealData);
		int sealWidth = null == seal ? 0 : seal.getWidth() + GAP;
		int sealHeight = null == seal ? 0 : seal.getHeight();
		int qrSize = Math.max(isPersonal ? sealHeight : sealHeight / 2, MIN_QR_SIZE);

		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, qrSize, qrSize, hints);

		Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 10);
		BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
		FontMetrics metrics = probe.createGraphics().getFontMetrics(font);
		int captionWidth = metrics.stringWidth(signServiceId);

		BufferedImage image = new BufferedImage(sealWidth + Math.max(matrix.getWidth(), captionWidth),
				Math.max(sealHeight, matrix.getHeight() + CAPTION_HEIGHT), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		if (null != seal) {
			g.drawImage(seal, 0, 0, null);
		}
		g.setColor(Color.WHITE);
		g.fillRect(sealWidth, 0, matrix.getWidth(), matrix.getHeight());
		g.setColor(Color.BLACK);
		for (int x = 0; x < matrix.getWidth(); x++) {
			for (int y = 0; y < matrix.getHeight(); y++) {
				if (matrix.get(x, y)) {
					g.fillRect(sealWidth + x, y, 1, 1);
				}
			}
		}
		g.setFont(font);
		g.drawString(signServiceId, sealWidth, matrix.getHeight() + metrics.getAscent());
		g.dispose();
		return ImageUtils.encodeImage(image, "png");
	}
}
