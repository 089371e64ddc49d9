/* Stand-in for the maker's seal library: paints an official seal from a name and a template type. */
package com.valvotra.seal.template.tools;

import com.valvotra.seal.template.bean.OfficialSealData;
import com.valvotra.seal.template.type.OfficialImageType;

import esign.utils.exception.SdkException;

import java.awt.image.BufferedImage;

public class OfficialSealPainter {

    /**
     * Draws the name round the seal in the shape of the template type (an OfficialImageType).
     */
    public static BufferedImage paint(OfficialSealData data) throws SdkException {
        OfficialSealData drawn = new OfficialSealData();
        drawn.setRoundText(data.getName());
        drawn.setHText(data.getHText());
        drawn.setQText(data.getQText());
        drawn.setColor(data.getColor());
        drawn.setImageType((OfficialImageType) data.getTemplateType());
        return OfficialSealDrawer.draw(drawn);
    }
}
