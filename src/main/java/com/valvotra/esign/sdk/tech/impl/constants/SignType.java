/*
 * Pairs each signing mode's integer code with a SignPolicy from the PDF signing library; from(int)
 * turns a code back into its constant.
 */
package com.valvotra.esign.sdk.tech.impl.constants;

import com.valvotra.tgpdfsign.sign.SignPolicy;

public enum SignType {

    Single(1,SignPolicy.Single),
    Multi(2,SignPolicy.Multi),
    Edges(3,SignPolicy.Edges),
    Key(4,SignPolicy.Key);

    private int val;
    
    private SignPolicy policy;

    private SignType(int val,SignPolicy policy) {
        this.val = val;
        this.policy = policy;
    }
    
    public int val() {
        return this.val;
    }
    
    public SignPolicy policy() {
        return this.policy;
    }
    
    public static SignType from(int val) {
        for(SignType type : values()) {
            if(type.val() == val) {
                return type;
            }
        }
        // A code outside 1 to 4, such as 0, falls back to Single instead of failing.
        return Single;
    }
}
