/*
 * Mutable holder for the settings of one signature field, used as the value type of the field-name
 * map that TemplateSignService's multi-sign methods take. Every accessor reads or writes its field
 * directly with no checks, so any field may stay null.
 */
package com.valvotra.esign.sdk.tech.v3.service.sign.bean;

import com.valvotra.esign.sdk.tech.bean.seal.SealColor;
import com.valvotra.seal.template.type.SealTemplateType;

/**
 * 一个签名域的签署设置：签署账户，以及印章图片（Base64）或用于生成印章的模板、颜色和文字
 */
public class SignatureSettings {

    private String accountId;

    private String sealData;

    private SealTemplateType templateType;

    private SealColor color;

    private String hText;

    private String qText;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getSealData() {
        return sealData;
    }

    public void setSealData(String sealData) {
        this.sealData = sealData;
    }

    public SealTemplateType getTemplateType() {
        return templateType;
    }

    public void setTemplateType(SealTemplateType templateType) {
        this.templateType = templateType;
    }

    public SealColor getColor() {
        return color;
    }

    public void setColor(SealColor color) {
        this.color = color;
    }

    /**
     * The accessor names keep the field's lowercase first letter after get or set (gethText,
     * sethText, getqText, setqText), unlike the usual capitalized bean form.
     */
    public String gethText() {
        return hText;
    }

    public void sethText(String hText) {
        this.hText = hText;
    }

    public String getqText() {
        return qText;
    }

    public void setqText(String qText) {
        this.qText = qText;
    }
}
