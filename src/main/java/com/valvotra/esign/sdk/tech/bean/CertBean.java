/*
 * Carries a signing certificate's details as strings: holder common name, serial number, issuer
 * common name, and the start and end of validity.
 */
package com.valvotra.esign.sdk.tech.bean;

/**
 * 证书信息
 */
public class CertBean {

    private String cn;

    private String sn;

    private String issuerCN;

    /**
     * Kept as text as received; no date format is fixed here, so callers parse it themselves.
     */
    private String startDate;

    private String endDate;

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getIssuerCN() {
        return issuerCN;
    }

    public void setIssuerCN(String issuerCN) {
        this.issuerCN = issuerCN;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
