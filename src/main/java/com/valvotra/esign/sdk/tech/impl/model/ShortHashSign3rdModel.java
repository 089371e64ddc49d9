/*
 * Names the techEventSign3rdUrlNew API for a POST request and adds no body fields.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class ShortHashSign3rdModel extends c {

    public ShortHashSign3rdModel() {
        super("techEventSign3rdUrlNew", Method.Post);
    }
}
