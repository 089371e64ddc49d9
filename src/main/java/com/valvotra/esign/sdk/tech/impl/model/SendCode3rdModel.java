/*
 * Names the techSendMobile3rdNew API for a POST request and adds no body fields.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class SendCode3rdModel extends c {

    public SendCode3rdModel() {
        super("techSendMobile3rdNew", Method.Post);
    }
}
