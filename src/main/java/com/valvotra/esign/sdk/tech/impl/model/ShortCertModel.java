/*
 * Names the techAddEventCertUrlNew API for a POST request and adds no body fields.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class ShortCertModel extends c {

    public ShortCertModel() {
        super("techAddEventCertUrlNew", Method.Post);
    }
}
