package com.valvotra.esign.sdk.tech.impl.model;

/**
 * Same body as AccountModel, sent to the simple add API.
 */
public class SimpleAccountModel extends AccountModel {

    public SimpleAccountModel() {
        super("techSimpleAddAccountUrlNew");
    }
}
