/*
 * Names the techAddFileSealUrlNew API for a POST request and adds no body fields.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class SealFileModel extends c {

    public SealFileModel() {
        super("techAddFileSealUrlNew", Method.Post);
    }
}
