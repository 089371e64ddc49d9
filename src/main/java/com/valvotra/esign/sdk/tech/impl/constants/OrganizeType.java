/*
 * Kinds of organization, each tied to a boxed integer code from 0 to 2 that type() returns.
 */
package com.valvotra.esign.sdk.tech.impl.constants;

/**
 * 单位类型：企业、事业单位、社会团体
 */
public enum OrganizeType {

    ENTERPRISE(0),

    INSTITUTION(1),

    SOCIAL_ORGANIZATION(2);

    private Integer type;

    OrganizeType(Integer type) {
        this.type = type;
    }

    public Integer type() {
        return type;
    }
}
