package com.valvotra.esign.sdk.tech.bean.seal;

import esign.utils.constant.type.Template;

import java.awt.Font;

/**
 * 个人印章模板：方形、长方形、无框、花纹线框
 */
public enum PersonTemplateType {

    SQUARE(Template.SQUARE),

    RECTANGLE(Template.RECTANGLE),

    BORDERLESS(Template.BORDERLESS),

    HWXKBORDER(Template.HWXKBORDER);

    private Template template;

    PersonTemplateType(Template template) {
        this.template = template;
    }

    public Template template() {
        return template;
    }

    /**
     * The font the seal text is drawn in: the JDK's logical serif font.
     */
    public String getFontName() {
        return Font.SERIF;
    }
}
