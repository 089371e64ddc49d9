package com.valvotra.esign.sdk.tech.bean;

/**
 * 联系方式：邮箱、手机号
 */
public class ContactBean extends AccountBean {
}
