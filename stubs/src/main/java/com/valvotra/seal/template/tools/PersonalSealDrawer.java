/* Stand-in for the maker's seal library: draws a personal seal with Java2D. */
package com.valvotra.seal.template.tools;

import com.valvotra.seal.template.bean.PersonalSealData;
import com.valvotra.seal.template.type.PersonalImageType;

import esign.utils.exception.ErrorType;
import esign.utils.exception.SdkException;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class PersonalSealDrawer {

    private static final int SQUARE_SIZE = 160;

    private static final int LINE_HEIGHT = 80;

    /**
     * Draws the text on a transparent white image: grid shapes fill a square grid, each character in proportion, column by column, from
     * the right, top to bottom; the others write one line. Bordered shapes get a frame.
     */
    public static BufferedImage draw(PersonalSealData data) throws SdkException {
        PersonalImageType type = data.getImageType();
        if (null == type) {
            throw ErrorType.TEMPLATE_NOT_SUPPORTED.exception();
        }
        String text = data.getText();
        Font font = type.font();
        int pad = type.hasBorder() ? 14 : 4;
        BufferedImage image;
        Graphics2D g;
        if (type.isGrid()) {
            image = new BufferedImage(SQUARE_SIZE, SQUARE_SIZE, BufferedImage.TYPE_INT_ARGB);
            g = Stamp.pen(image, data.getColor());
            int count = text.length();
            int rows = (int) Math.ceil(Math.sqrt(count));
            int cols = (count + rows - 1) / rows;
            double cellWidth = (SQUARE_SIZE - 2.0 * pad) / cols;
            double cellHeight = (SQUARE_SIZE - 2.0 * pad) / rows;
            for (int i = 0; i < count; i++) {
                int col = cols - 1 - i / rows;
                int row = i % rows;
                Stamp.fitText(g, font, text.substring(i, i + 1), pad + col * cellWidth + 2,
                        pad + row * cellHeight + 2, cellWidth - 4, cellHeight - 4);
            }
        } else {
            double textHeight = LINE_HEIGHT - 2.0 * pad;
            double textWidth = Stamp.naturalWidth(font, text, textHeight);
            image = new BufferedImage((int) Math.ceil(textWidth) + 2 * pad, LINE_HEIGHT, BufferedImage.TYPE_INT_ARGB);
            g = Stamp.pen(image, data.getColor());
            Stamp.fillText(g, font, text, pad, pad, textWidth, textHeight);
        }
        if (type.hasBorder()) {
            g.setStroke(new BasicStroke(6f));
            g.draw(new Rectangle2D.Double(3, 3, image.getWidth() - 6, image.getHeight() - 6));
        }
        g.dispose();
        return image;
    }
}
