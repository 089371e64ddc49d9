/*
 * Names the techThirdPartyUrlNew API for a POST request and adds no body fields.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class ThridPartyModel extends c {

    public ThridPartyModel() {
        super("techThirdPartyUrlNew", Method.Post);
    }
}
