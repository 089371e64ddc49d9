/* Stand-in for the maker's seal library: what an official seal is drawn from. */
package com.valvotra.seal.template.bean;

import com.valvotra.seal.template.type.OfficialImageType;
import com.valvotra.seal.template.type.SealTemplateType;

import esign.utils.constant.type.Color;

/**
 * The drawer takes roundText and imageType; the painter takes name and templateType. hText runs
 * across under the star, qText along the bottom.
 */
public class OfficialSealData {

    private String roundText;

    private String name;

    private String hText;

    private String qText;

    private Color color;

    private OfficialImageType imageType;

    private SealTemplateType templateType;

    public String getRoundText() {
        return roundText;
    }

    public void setRoundText(String roundText) {
        this.roundText = roundText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHText() {
        return hText;
    }

    public void setHText(String hText) {
        this.hText = hText;
    }

    public String getQText() {
        return qText;
    }

    public void setQText(String qText) {
        this.qText = qText;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public OfficialImageType getImageType() {
        return imageType;
    }

    public void setImageType(OfficialImageType imageType) {
        this.imageType = imageType;
    }

    public SealTemplateType getTemplateType() {
        return templateType;
    }

    public void setTemplateType(SealTemplateType templateType) {
        this.templateType = templateType;
    }
}
