/*
 * Reports one signature found in a verified PDF: the seal image and name, the signer's certificate
 * in CertBean and the signature's own details in SignatureBean. Example reads the name and
 * validity from signature and the common name from cert.
 */
package com.valvotra.esign.sdk.tech.bean;

/**
 * PDF中一个签名的验证信息
 */
public class SignBean {

    private String sealData;

    private String sealName;

    private CertBean cert;

    private SignatureBean signature;

    public String getSealData() {
        return sealData;
    }

    public void setSealData(String sealData) {
        this.sealData = sealData;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public CertBean getCert() {
        return cert;
    }

    public void setCert(CertBean cert) {
        this.cert = cert;
    }

    public SignatureBean getSignature() {
        return signature;
    }

    public void setSignature(SignatureBean signature) {
        this.signature = signature;
    }
}
