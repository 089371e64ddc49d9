/*
 * Exposes a sign service id and a view URL through getters only; nothing in this class sets them.
 */
package com.valvotra.esign.sdk.tech.bean.result;

/**
 * 签署服务记录：签署服务编号及查看签署详情的地址
 */
public class CreateSignDetailResult extends Result {

    private String signServiceId;

    private String viewSignDetailUrl;

    public String getSignServiceId() {
        return signServiceId;
    }

    public String getViewSignDetailUrl() {
        return viewSignDetailUrl;
    }
}
