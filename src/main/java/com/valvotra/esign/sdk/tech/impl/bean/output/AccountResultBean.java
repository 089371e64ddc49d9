/*
 * Platform answer to creating an account: the new account id and its fingerprint, readable through
 * getters only.
 */
package com.valvotra.esign.sdk.tech.impl.bean.output;

import com.valvotra.esign.sdk.tech.bean.result.Result;

/**
 * 平台创建账户的应答
 */
public class AccountResultBean extends Result {

    private String accountId;

    private String fingerprint;

    public String getAccountId() {
        return accountId;
    }

    public String getFingerprint() {
        return fingerprint;
    }
}
