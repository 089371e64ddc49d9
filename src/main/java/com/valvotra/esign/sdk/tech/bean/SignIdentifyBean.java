/*
 * Holds a mobile number and the code sent to it, the pair a signing-intent check uses; nothing
 * here validates either value.
 */
package com.valvotra.esign.sdk.tech.bean;

/**
 * 签署意愿认证：手机号及其收到的验证码
 */
public class SignIdentifyBean {

    private String mobile;

    private String code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
