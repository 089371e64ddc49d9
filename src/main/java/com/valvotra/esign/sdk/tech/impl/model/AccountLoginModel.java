/*
 * Names the techAccountLoginUrlNew API for a POST request and sets no body fields.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class AccountLoginModel extends c {

    public AccountLoginModel() {
        super("techAccountLoginUrlNew", Method.Post);
    }
}
