/*
 * Builds the POST body for signing a hash on the platform. Each setter writes one property of the
 * JSON request body, so calling a setter again overwrites the earlier value, and keys that are
 * never set are not sent. Subclasses reuse these setters, add their own, and name a different API
 * through the protected constructor.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import com.valvotra.esign.sdk.tech.impl.constants.HashoriginType;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

/**
 * Body of the hash-sign APIs; the other hash-sign models send it to their own API.
 */
public class HashSignModel extends c {

    public HashSignModel() {
        this("techSignHashUrlNew");
    }

    /**
     * Used by the subclasses to keep this body while sending it to their own API name.
     */
    protected HashSignModel(String apiName) {
        super(apiName, Method.Post);
    }

    public void setHash(String hash) {
        this.getJson().addProperty("hash", hash);
    }

    public void setAccountId(String accountId) {
        this.getJson().addProperty("accountId", accountId);
    }

    /**
     * Sends the numeric code, 1 for PDF and 2 for text, not the constant's name.
     */
    public void setType(HashoriginType type) {
        this.getJson().addProperty("type", type.type());
    }

    public void setCode(String code) {
        this.getJson().addProperty("code", code);
    }

    public void setSignServiceId(String signServiceId) {
        this.getJson().addProperty("signServiceId", signServiceId);
    }

    public void setSignInfo(String signInfo) {
        this.getJson().addProperty("signInfo", signInfo);
    }
}
