/*
 * Names who signs and with which seal: an account id as account creation returns it, and a Base64
 * seal image as AddSealResult.sealData supplies it.
 */
package com.valvotra.esign.sdk.tech.bean;

/**
 * 签署人及印章：签署账户和印章图片（Base64）
 */
public class SignSealBean {

    private String accountId;

    private String sealData;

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
}
