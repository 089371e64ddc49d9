/*
 * POST request to the event-sign-finished API; setCertId puts the certificate id in the body as
 * "certId".
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class ShortHashSignFinishedNewModel extends c {

    public ShortHashSignFinishedNewModel() {
        super("techEventSignFinishedUrlNew", Method.Post);
    }

    public void setCertId(String certId) {
        this.getJson().addProperty("certId", certId);
    }
}
