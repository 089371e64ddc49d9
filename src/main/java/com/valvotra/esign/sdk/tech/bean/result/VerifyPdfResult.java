/*
 * Outcome of verifying a PDF: one signature bean per signature found, in document order, plus the
 * inherited error code and message.
 */
package com.valvotra.esign.sdk.tech.bean.result;

import com.valvotra.esign.sdk.tech.bean.SignBean;

import java.util.List;

/**
 * PDF验签结果，签名按文档中的顺序
 */
public class VerifyPdfResult extends Result {

    private List<SignBean> signatures;

    public List<SignBean> getSignatures() {
        return signatures;
    }

    public void setSignatures(List<SignBean> signatures) {
        this.signatures = signatures;
    }
}
