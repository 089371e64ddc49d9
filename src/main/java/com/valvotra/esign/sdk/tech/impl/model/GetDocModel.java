/*
 * Names the techGetDocUrlUrlNew API for a POST request and adds no fields.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class GetDocModel extends c {

    public GetDocModel() {
        super("techGetDocUrlUrlNew", Method.Post);
    }
}
