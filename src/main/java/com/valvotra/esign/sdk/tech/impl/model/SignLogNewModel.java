/*
 * Builds the POST body for saving a signing log on the platform. Each setter writes one string
 * property, such as the account, the document hash and name, or the certificate and
 * signing-service ids. A later call for the same key replaces the earlier value, and keys whose
 * setters are never called are not sent.
 */
package com.valvotra.esign.sdk.tech.impl.model;

import esign.utils.httpclient.Method;
import esign.utils.modeladapter.model.c;

public class SignLogNewModel extends c {

    public SignLogNewModel() {
        super("techSaveSignlogUrlNew", Method.Post);
    }

    public void setAccountId(String accountId) {
        this.getJson().addProperty("accountId", accountId);
    }

    public void setDocHash(String docHash) {
        this.getJson().addProperty("docHash", docHash);
    }

    public void setSignInfo(String signInfo) {
        this.getJson().addProperty("signInfo", signInfo);
    }

    public void setDocName(String docName) {
        this.getJson().addProperty("docName", docName);
    }

    public void setThirdProjectId(String thirdProjectId) {
        this.getJson().addProperty("thirdProjectId", thirdProjectId);
    }

    public void setCertId(String certId) {
        this.getJson().addProperty("certId", certId);
    }

    public void setSignServiceId(String signServiceId) {
        this.getJson().addProperty("signServiceId", signServiceId);
    }

    public void setCertType(String certType) {
        this.getJson().addProperty("certType", certType);
    }

    /**
     * The refs travel as a single string property, not as a nested JSON object.
     */
    public void setSignLogRefs(String signLogRefs) {
        this.getJson().addProperty("signLogRefs", signLogRefs);
    }
}
