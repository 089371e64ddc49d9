/*
 * POST request to the account-delete API. Its body takes an Account under "account", serialized by
 * Gson so that null fields are left out.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import com.google.gson.Gson;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class DeleteAccountModel extends c {

    public DeleteAccountModel() {
        super("techDeleteAccountUrlNew", Method.Post);
    }

    public void setAccount(AccountModel.Account account) {
        this.getJson().add("account", new Gson().toJsonTree(account));
    }
}
