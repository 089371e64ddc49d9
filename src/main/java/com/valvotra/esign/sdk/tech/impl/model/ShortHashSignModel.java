/*
 * Hash-sign body sent to the event-sign API, with the certificate id added under "certId".
 */
package com.valvotra.esign.sdk.tech.impl.model;

public class ShortHashSignModel extends HashSignModel {

    public ShortHashSignModel() {
        super("techEventSignUrlNew");
    }

    public void setCertId(String certId) {
        this.getJson().addProperty("certId", certId);
    }
}
