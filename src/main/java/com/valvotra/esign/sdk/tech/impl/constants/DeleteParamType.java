/*
 * Account items that an update can clear, each tied to a fixed numeric code from 1 to 10 that
 * type() returns.
 */
package com.valvotra.esign.sdk.tech.impl.constants;

/**
 * 更新账户时要清空的信息项
 */
public enum DeleteParamType {

    EMAIL(1),

    MOBILE(2),

    ORGAN(3),

    TITLE(4),

    ADDRESS(5),

    LEGAL_NAME(6),

    LEGAL_IDNO(7),

    AGENT_NAME(8),

    AGENT_IDNO(9),

    SCOPE(10);

    private int type;

    DeleteParamType(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
