/*
 * Returns only the account id found for an id number.
 */
package com.valvotra.esign.sdk.tech.bean.result;

/**
 * 按证件号查询的账户
 */
public class GetAccountProfileResult extends Result {

    private String accountId;

    public String getAccountId() {
        return accountId;
    }
}
