package com.valvotra.esign.sdk.tech.impl.model;

import com.valvotra.esign.sdk.tech.impl.constants.HashoriginType;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class ShortHashSignModel extends c {

    public ShortHashSignModel() {
        super("techEventSignUrlNew", Method.Post);
    }

    public void setHash(String hash) {
        this.getJson().addProperty("hash", hash);
    }

    public void setAccountId(String accountId) {
        this.getJson().addProperty("accountId", accountId);
    }

    public void setType(HashoriginType type) {
        this.getJson().addProperty("type", type.type());
    }

    public void setCode(String code) {
        this.getJson().addProperty("code", code);
    }

    public void setCertId(String certId) {
        this.getJson().addProperty("certId", certId);
    }

    public void setSignServiceId(String signServiceId) {
        this.getJson().addProperty("signServiceId", signServiceId);
    }
}
