/*
 * Describes where and how a seal is placed on a PDF: a page with x/y coordinates or a key word to
 * find, plus a width and the flags addSignTime, qrcodeSign and cacellingSign. It implements
 * IParametersValidator but its validator returns 0 unconditionally.
 */
package com.valvotra.esign.sdk.tech.bean;

import com.valvotra.esign.sdk.tech.impl.checker.IParametersValidator;

/**
 * 签署位置信息。posType 0 places the seal by page and coordinates, 1 by key word.
 */
public class PosBean implements IParametersValidator {

    /**
     * The page is kept as text, such as "1".
     */
    private String posPage;

    /**
     * Stays 0, page-and-coordinate placement, unless setPosType is called.
     */
    private int posType;

    /**
     * Coordinates are floats; Example passes 400 and 200 on page "1".
     */
    private float posX;

    private float posY;

    /**
     * Meant for placement with posType 1.
     */
    private String key;

    private float width;

    private boolean addSignTime;

    private boolean qrcodeSign;

    private boolean cacellingSign;

    /**
     * The position has nothing to check on its own: what it needs depends on the sign type, and
     * PdfSignServiceImpl.checkSignParams checks that.
     */
    @Override
    public int validator() {
        return 0;
    }

    public String getPosPage() {
        return posPage;
    }

    public void setPosPage(String posPage) {
        this.posPage = posPage;
    }

    public void setPosType(int posType) {
        this.posType = posType;
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public boolean isAddSignTime() {
        return addSignTime;
    }

    public void setAddSignTime(boolean addSignTime) {
        this.addSignTime = addSignTime;
    }

    public boolean isQrcodeSign() {
        return qrcodeSign;
    }

    public void setQrcodeSign(boolean qrcodeSign) {
        this.qrcodeSign = qrcodeSign;
    }

    public boolean isCacellingSign() {
        return cacellingSign;
    }

    public void setCacellingSign(boolean cacellingSign) {
        this.cacellingSign = cacellingSign;
    }
}
