/* Stand-in for the maker's seal library: draws an official seal with Java2D. */
package com.valvotra.seal.template.tools;

import com.valvotra.seal.template.bean.OfficialSealData;
import com.valvotra.seal.template.type.OfficialImageType;

import esign.utils.exception.ErrorType;
import esign.utils.exception.SdkException;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;

public class OfficialSealDrawer {

    /**
     * The round text spans at most this arc, centred on the top.
     */
    private static final double ROUND_SPAN = Math.toRadians(220);

    private static final double MAX_ROUND_SIZE = 34;

    /**
     * Draws on a transparent white image: the round (or oval) frame, the round text clockwise along it
     * from the lower left over the top, a five-pointed star in the middle, hText across under the
     * star and qText at the bottom.
     */
    public static BufferedImage draw(OfficialSealData data) throws SdkException {
        OfficialImageType type = data.getImageType();
        if (null == type) {
            throw ErrorType.TEMPLATE_NOT_SUPPORTED.exception();
        }
        BufferedImage image = new BufferedImage(type.getWidth(), type.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = Stamp.pen(image, data.getColor());
        double cx = type.getWidth() / 2.0;
        double cy = type.getHeight() / 2.0;
        double rx = cx - 5;
        double ry = cy - 5;
        g.setStroke(new BasicStroke(6f));
        g.draw(new Ellipse2D.Double(cx - rx, cy - ry, 2 * rx, 2 * ry));

        Font font = new Font(Font.SERIF, Font.BOLD, 100);
        String round = data.getRoundText();
        int count = round.length();
        double radius = Math.min(rx, ry) - 8;
        // Glyphs as tall as the arc at their middle leaves room for, side by side.
        double size = Math.min(MAX_ROUND_SIZE, radius * ROUND_SPAN / (count + ROUND_SPAN / 2));
        double step = size / (radius - size / 2);
        double start = -Math.PI / 2 - step * (count - 1) / 2;
        for (int i = 0; i < count; i++) {
            double angle = start + i * step;
            AffineTransform saved = g.getTransform();
            g.translate(cx + (rx - 8) * Math.cos(angle), cy + (ry - 8) * Math.sin(angle));
            g.rotate(angle + Math.PI / 2);
            String glyph = round.substring(i, i + 1);
            double width = Math.min(size, Stamp.naturalWidth(font, glyph, size));
            Stamp.fillText(g, font, glyph, -width / 2, 0, width, size);
            g.setTransform(saved);
        }

        g.fill(star(cx, cy, Math.min(rx, ry) * 0.3));
        if (null != data.getHText() && !data.getHText().isEmpty()) {
            Stamp.fillLine(g, font, data.getHText(), cx, cy + 0.35 * ry, 0.18 * ry, 1.1 * rx);
        }
        if (null != data.getQText() && !data.getQText().isEmpty()) {
            Stamp.fillLine(g, font, data.getQText(), cx, cy + 0.62 * ry, 0.14 * ry, 0.9 * rx);
        }
        g.dispose();
        return image;
    }

    private static Path2D star(double cx, double cy, double r) {
        Path2D path = new Path2D.Double();
        for (int i = 0; i < 10; i++) {
            double pointRadius = i % 2 == 0 ? r : r * 0.382;
            double angle = -Math.PI / 2 + i * Math.PI / 5;
            double x = cx + pointRadius * Math.cos(angle);
            double y = cy + pointRadius * Math.sin(angle);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.closePath();
        return path;
    }
}
