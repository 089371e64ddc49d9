/*
 * The sealData returned here is what signing beans such as SignSealBean take.
 */
package com.valvotra.esign.sdk.tech.bean.result;

/**
 * 印章结果：sealData 为印章图片（Base64）
 */
public class AddSealResult extends Result {

    private String sealData;

    public String getSealData() {
        return sealData;
    }

    public void setSealData(String sealData) {
        this.sealData = sealData;
    }
}
