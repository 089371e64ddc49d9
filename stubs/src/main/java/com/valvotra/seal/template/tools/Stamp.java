/* Stand-in for the maker's seal library: the font check and the drawing steps the seal drawers share (Java2D, JDK logical fonts). */
package com.valvotra.seal.template.tools;

import esign.utils.constant.type.Color;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class Stamp {

    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    /**
     * True when the JDK finds a font to draw with; the logical fonts map onto any installed one.
     */
    public static boolean hasFontLibrary() {
        try {
            return GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames().length > 0;
        } catch (Error e) {
            // The JDK fails with an Error when the system has no fonts at all.
            return false;
        }
    }

    /**
     * A pen on the image, cleared to transparent white, drawing antialiased in the seal colour.
     */
    static Graphics2D pen(BufferedImage image, Color color) {
        Graphics2D g = image.createGraphics();
        g.setBackground(new java.awt.Color(0x00FFFFFF, true));
        g.clearRect(0, 0, image.getWidth(), image.getHeight());
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(color.toAwt());
        return g;
    }

    /**
     * Width of the text when its line (ascent to descent) is the given height.
     */
    static double naturalWidth(Font font, String text, double height) {
        Rectangle2D box = font.createGlyphVector(FRC, text).getLogicalBounds();
        return box.getWidth() * height / box.getHeight();
    }

    /**
     * Fills the text's outline so that its line box (advance by ascent to descent) covers the
     * rectangle, stretched as needed.
     */
    static void fillText(Graphics2D g, Font font, String text, double x, double y, double w, double h) {
        GlyphVector glyphs = font.createGlyphVector(FRC, text);
        Rectangle2D box = glyphs.getLogicalBounds();
        AffineTransform t = new AffineTransform();
        t.translate(x, y);
        t.scale(w / box.getWidth(), h / box.getHeight());
        t.translate(-box.getX(), -box.getY());
        g.fill(t.createTransformedShape(glyphs.getOutline()));
    }

    /**
     * Fills the text's outline as large as its line box fits the rectangle, in proportion and
     * centred.
     */
    static void fitText(Graphics2D g, Font font, String text, double x, double y, double w, double h) {
        double width = Math.min(w, naturalWidth(font, text, h));
        double height = width * h / naturalWidth(font, text, h);
        fillText(g, font, text, x + (w - width) / 2, y + (h - height) / 2, width, height);
    }

    /**
     * Fills one line of text centred on cx, at its natural width but no wider than maxWidth.
     */
    static void fillLine(Graphics2D g, Font font, String text, double cx, double top, double height, double maxWidth) {
        double w = Math.min(maxWidth, naturalWidth(font, text, height));
        fillText(g, font, text, cx - w / 2, top, w, height);
    }
}
