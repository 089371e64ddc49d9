/*
 * Names the techGetCancellingSealUrlNew API for a POST request and adds no body fields.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class GetCacellingSealModel extends c {

    public GetCacellingSealModel() {
        super("techGetCancellingSealUrlNew", Method.Post);
    }
}
