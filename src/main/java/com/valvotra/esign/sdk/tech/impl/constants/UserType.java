/*
 * Who registers an organization, agent or legal representative, with integer codes 1 and 2.
 */
package com.valvotra.esign.sdk.tech.impl.constants;

/**
 * 注册人类型：代理人、法定代表人
 */
public enum UserType {

    AGENT(1),

    LEGAL(2);

    private Integer type;

    UserType(Integer type) {
        this.type = type;
    }

    public Integer type() {
        return type;
    }
}
