/*
 * Where a hash to be signed came from; HashSignModel.setType sends its code, 1 or 2.
 */
package com.valvotra.esign.sdk.tech.impl.constants;

/**
 * 待签HASH的来源
 */
public enum HashoriginType {

    PDF(1),

    TEXT(2);

    private int type;

    HashoriginType(int type) {
        this.type = type;
    }

    public int type() {
        return type;
    }
}
