/*
 * Maps integer seal type codes to enum constants; valueOf(int) scans the constants and falls back
 * to DEV_SELF_SEAL for an unknown code, so 7 yields DEV_SELF_SEAL.
 */
package com.valvotra.esign.sdk.tech.impl.constants;

/**
 * 印章类型：0-自己开发、1-第三方印章系统、2-平台印章系统
 */
public enum CustomerSealType {

    DEV_SELF_SEAL(0),DEV_ACCOUT_SEAL(1),DEV_TG_SEAL(2);

    private int sealType;

    private CustomerSealType(int sealType){
        this.sealType = sealType;
    }
    public int getSealType() {
        return sealType;
    }

    /**
     * This changes the code on the shared constant, and later valueOf(int) lookups match against
     * the new value.
     */
    public void setSealType(int sealType) {
        this.sealType = sealType;
    }

    public static CustomerSealType valueOf(int sealType){
        for (CustomerSealType sType : values()) {
            if(sType.getSealType() == sealType){
                return sType;
            }
        }
        return DEV_SELF_SEAL;
    }
}
