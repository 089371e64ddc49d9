package com.valvotra.esign.sdk.tech.bean.seal;

import esign.utils.constant.type.Template;

import java.awt.Font;

/**
 * 企业印章模板：圆形带五角星、椭圆、长方形
 */
public enum OrganizeTemplateType {

    STAR(Template.STAR),

    OVAL(Template.OVAL),

    RECT(Template.RECT);

    private Template template;

    OrganizeTemplateType(Template template) {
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
