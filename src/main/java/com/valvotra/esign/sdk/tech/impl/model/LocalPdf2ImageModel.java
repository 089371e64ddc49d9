/*
 * Names the techLocalPdf2ImageUrlNew API for a POST request and adds no body fields.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class LocalPdf2ImageModel extends c {

    public LocalPdf2ImageModel() {
        super("techLocalPdf2ImageUrlNew", Method.Post);
    }
}
