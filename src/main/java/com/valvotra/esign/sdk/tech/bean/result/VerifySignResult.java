/*
 * Outcome of verifying a text signature: a flag for whether it checks out and the signer's
 * certificate, beside the inherited error code and message.
 */
package com.valvotra.esign.sdk.tech.bean.result;

import com.valvotra.esign.sdk.tech.bean.CertBean;

/**
 * 文本验签结果：validate 表示签名是否正确，cert 为签名者证书
 */
public class VerifySignResult extends Result {

    private boolean validate;

    private CertBean cert;

    public boolean isValidate() {
        return validate;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }

    public CertBean getCert() {
        return cert;
    }

    public void setCert(CertBean cert) {
        this.cert = cert;
    }
}
