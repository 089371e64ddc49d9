/*
 * Registration types of an organization, each with a fixed integer code from 0 to 2 that val()
 * returns.
 */
package com.valvotra.esign.sdk.tech.impl.constants;

/**
 * 企业注册类型：组织机构代码、统一社会信用代码、工商注册号
 */
public enum OrganRegType {

    NORMAL(0),

    MERGE(1),

    REGCODE(2);

    private int val;

    OrganRegType(int val) {
        this.val = val;
    }

    public int val() {
        return val;
    }
}
