/* Stand-in for the maker's seal library: fits a seal image into a signature field. */
package com.valvotra.seal.adapter;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

public class SealImageAdapter {

    /**
     * The Base64 image scaled, up or down, to the largest size within width by height that keeps
     * its proportion.
     */
    public static BufferedImage adapt(String base64, int width, int height) throws IOException {
        BufferedImage source = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        double scale = Math.min((double) width / source.getWidth(), (double) height / source.getHeight());
        int w = Math.max(1, (int) Math.round(source.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(source.getHeight() * scale));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(source, 0, 0, w, h, null);
        g.dispose();
        return image;
    }
}
