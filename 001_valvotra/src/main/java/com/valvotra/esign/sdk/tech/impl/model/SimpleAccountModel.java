package com.valvotra.esign.sdk.tech.impl.model;

import com.google.gson.Gson;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

/**
 * Same body as AccountModel, sent to the simple add API.
 */
public class SimpleAccountModel extends c {

    public SimpleAccountModel() {
        super("techSimpleAddAccountUrlNew", Method.Post);
    }

    public void setAccount(AccountModel.Account account) {
        this.getJson().add("account", new Gson().toJsonTree(account));
    }
}
