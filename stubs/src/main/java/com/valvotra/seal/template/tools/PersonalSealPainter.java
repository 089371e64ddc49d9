/* Stand-in for the maker's seal library: paints a personal seal from a name and a template type. */
package com.valvotra.seal.template.tools;

import com.valvotra.seal.template.bean.PersonalSealData;
import com.valvotra.seal.template.type.PersonalImageType;

import esign.utils.exception.SdkException;

import java.awt.image.BufferedImage;

public class PersonalSealPainter {

    /**
     * Draws the name in the shape of the template type (a PersonalImageType).
     */
    public static BufferedImage paint(PersonalSealData data) throws SdkException {
        PersonalSealData drawn = new PersonalSealData();
        drawn.setText(data.getName());
        drawn.setColor(data.getColor());
        drawn.setImageType((PersonalImageType) data.getTemplateType());
        return PersonalSealDrawer.draw(drawn);
    }
}
