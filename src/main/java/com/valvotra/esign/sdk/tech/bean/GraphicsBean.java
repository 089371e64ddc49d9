/*
 * Pairs a Base64 seal image with the colour it is drawn in; the bean only holds the two values and
 * checks neither.
 */
package com.valvotra.esign.sdk.tech.bean;

import com.valvotra.esign.sdk.tech.bean.seal.SealColor;

/**
 * 图形印章：印章图片（Base64）及印章颜色
 */
public class GraphicsBean {

    private String image;

    private SealColor sealColor;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public SealColor getSealColor() {
        return sealColor;
    }

    public void setSealColor(SealColor sealColor) {
        this.sealColor = sealColor;
    }
}
