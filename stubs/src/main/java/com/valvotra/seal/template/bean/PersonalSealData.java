/* Stand-in for the maker's seal library: what a personal seal is drawn from. */
package com.valvotra.seal.template.bean;

import com.valvotra.seal.template.type.PersonalImageType;
import com.valvotra.seal.template.type.SealTemplateType;

import esign.utils.constant.type.Color;

/**
 * The drawer takes text and imageType; the painter takes name and templateType.
 */
public class PersonalSealData {

    private String text;

    private String name;

    private Color color;

    private PersonalImageType imageType;

    private SealTemplateType templateType;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public PersonalImageType getImageType() {
        return imageType;
    }

    public void setImageType(PersonalImageType imageType) {
        this.imageType = imageType;
    }

    public SealTemplateType getTemplateType() {
        return templateType;
    }

    public void setTemplateType(SealTemplateType templateType) {
        this.templateType = templateType;
    }
}
