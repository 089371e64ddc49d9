/*
 * The POST request that SealServiceImpl.addEventCert sends; setAccountId writes the account id
 * under the "accountId" key.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class AddDigestEventCertModel extends c {

    public AddDigestEventCertModel() {
        super("techAddDigestEventCert", Method.Post);
    }

    public void setAccountId(String accountId) {
        this.getJson().addProperty("accountId", accountId);
    }
}
