/*
 * POST request model for techGetSealBase64New whose only parameter is the integer sealId.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class  GetSignSealModel extends c {
	public GetSignSealModel() {
        super("techGetSealBase64New", Method.Post);
    }

    public void setSealId(int sealId){
        this.getJson().addProperty("sealId", sealId);
    }
}
