/*
 * POST request to the sign-detail API; setSignServiceId puts the signing service id in the body as
 * "signServiceId".
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class GetSignDetailModel extends c {

    public GetSignDetailModel() {
        super("techGetSignDetail", Method.Post);
    }

    public void setSignServiceId(String signServiceId) {
        this.getJson().addProperty("signServiceId", signServiceId);
    }
}
