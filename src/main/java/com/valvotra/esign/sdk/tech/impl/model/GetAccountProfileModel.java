/*
 * POST request that looks up an account profile. The body carries the id number as "idNo" and its
 * type code as the numeric "idNoType".
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class GetAccountProfileModel extends c {

    public GetAccountProfileModel() {
        super("techGetAccountProfileUrlNew", Method.Post);
    }

    public void setIdNo(String idNo) {
        this.getJson().addProperty("idNo", idNo);
    }

    public void setIdNoType(int idNoType) {
        this.getJson().addProperty("idNoType", idNoType);
    }
}
