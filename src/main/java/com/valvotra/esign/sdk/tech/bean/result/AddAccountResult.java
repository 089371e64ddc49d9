/*
 * Returns the new account's id, which the later seal and signing calls take, and a fingerprint,
 * alongside what Result carries.
 */
package com.valvotra.esign.sdk.tech.bean.result;

/**
 * 创建账户结果
 */
public class AddAccountResult extends Result {

    private String accountId;

    private String fingerprint;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }
}
