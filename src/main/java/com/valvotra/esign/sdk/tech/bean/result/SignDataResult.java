/*
 * Carries the outcome of signing text: the signature and the signed content, next to the error
 * code and message that Result supplies.
 */
package com.valvotra.esign.sdk.tech.bean.result;

/**
 * 文本签署结果：signResult 为签名数据（Base64），content 为签署的原文
 */
public class SignDataResult extends Result {

    private String signResult;

    private String content;

    public String getSignResult() {
        return signResult;
    }

    public void setSignResult(String signResult) {
        this.signResult = signResult;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
