/*
 * Hash-sign body sent to the third-party API, with the signer's mobile number added under
 * "mobile".
 */
package com.valvotra.esign.sdk.tech.impl.model;

public class HashSignModel3rdModel extends HashSignModel {

    public HashSignModel3rdModel() {
        super("techSignHash3rdNew");
    }

    public void setMobile(String mobile) {
        this.getJson().addProperty("mobile", mobile);
    }
}
