/*
 * Enumerates legal areas with integer codes 0 to 4; of(Integer) returns the matching constant, or
 * null when the code matches none or is null.
 */
package com.valvotra.esign.sdk.tech.impl.constants;

public enum LegalAreaType {

    MAINLAND(0),

    HONGKONG(1),

    MACAO(2),

    TAIWAN(3),

    FOREIGN(4);

    private Integer area;

    LegalAreaType(Integer area) {
        this.area = area;
    }

    public Integer type() {
        return area;
    }

    public static LegalAreaType of(Integer type) {
        for (LegalAreaType item : values()) {
            if (item.area.equals(type)) {
                return item;
            }
        }
        return null;
    }
}
