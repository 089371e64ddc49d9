/*
 * Exposes only a getter for dataId; nothing in this class sets it.
 */
package com.valvotra.esign.sdk.tech.bean;

/**
 * 签署日志关联信息，由HASH签名接口返回，保存签署日志时原样回传
 */
public class SignLogRefsBean {

    private String dataId;

    public String getDataId() {
        return dataId;
    }
}
