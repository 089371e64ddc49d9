/*
 * Holds one signature's verification details: its field name, whether it checked out, where its
 * time came from and when it was signed. The time source and the date are kept as strings.
 */
package com.valvotra.esign.sdk.tech.bean;

/**
 * 签名信息：签名域名称、是否有效、时间来源、签署时间
 */
public class SignatureBean {

    private String signatureName;

    /**
     * Read through isValidate; it is false when never set.
     */
    private boolean validate;

    private String timeFrom;

    private String signDate;

    public String getSignatureName() {
        return signatureName;
    }

    public void setSignatureName(String signatureName) {
        this.signatureName = signatureName;
    }

    public boolean isValidate() {
        return validate;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }
}
