/*
 * POST request to the account-info API; setAccountUid writes the id to look up under "accountUid"
 * in the body.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class GetAccountInfoModel extends c {

    public GetAccountInfoModel() {
        super("techGetAccountInfoUrlNew", Method.Post);
    }

    public void setAccountUid(String accountUid) {
        this.getJson().addProperty("accountUid", accountUid);
    }
}
