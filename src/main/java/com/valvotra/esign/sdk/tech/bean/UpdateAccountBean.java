package com.valvotra.esign.sdk.tech.bean;

/**
 * 账户更新公共信息：邮箱、手机号
 */
public class UpdateAccountBean extends AccountBean {
}
