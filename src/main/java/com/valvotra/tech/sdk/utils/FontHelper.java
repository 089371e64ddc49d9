package com.valvotra.tech.sdk.utils;

import java.awt.GraphicsEnvironment;

public class FontHelper {
	private FontHelper() {
	}

	/**
	 * Whether a font family of that name (case ignored) is installed.
	 */
	public static boolean isFontInstalled(String fontName) {
		for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
			if (family.equalsIgnoreCase(fontName)) {
				return true;
			}
		}
		return false;
	}
}
