/*
 * Platform answer that carries a seal image as a Base64 string, readable through a getter only.
 */
package com.valvotra.esign.sdk.tech.impl.bean.output;

import com.valvotra.esign.sdk.tech.bean.result.Result;

/**
 * 平台印章图片的应答
 */
public class GetSealResultBean extends Result {

    private String sealBase64;

    public String getSealBase64() {
        return sealBase64;
    }
}
