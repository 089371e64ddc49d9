/*
 * Read-only answer to a hash-sign request: both fields have getters and no setters, and the error
 * code and message come from Result.
 */
package com.valvotra.esign.sdk.tech.impl.bean.output;

import com.valvotra.esign.sdk.tech.bean.SignLogRefsBean;
import com.valvotra.esign.sdk.tech.bean.result.Result;

/**
 * 平台HASH签名的应答：signResult 为签名数据（Base64），intendSignLogRef 供保存签署日志时关联
 */
public class SignResultBean extends Result {

    private String signResult;

    private SignLogRefsBean intendSignLogRef;

    public String getSignResult() {
        return signResult;
    }

    public SignLogRefsBean getIntendSignLogRef() {
        return intendSignLogRef;
    }
}
