/*
 * Exposes only certId, and this class has no setter for it.
 */
package com.valvotra.esign.sdk.tech.bean.result;

/**
 * 事件证书结果
 */
public class EventCertResult extends Result {

    private String certId;

    public String getCertId() {
        return certId;
    }
}
