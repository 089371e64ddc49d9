/*
 * Holds the email and mobile number that the person, organization, contact and update account
 * beans share.
 */
package com.valvotra.esign.sdk.tech.bean;

/**
 * 账户公共信息：邮箱、手机号
 */
public class AccountBean {

    private String email;

    private String mobile;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
