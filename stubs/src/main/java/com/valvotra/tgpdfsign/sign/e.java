/* Stand-in for the maker's PDF signing engine (tgpdfsign): what verifying one signature found.
   a() the signature, b() the signer certificate, c() the seal (field) name, d() the seal image as
   Base64 PNG, null for an invisible signature. */
package com.valvotra.tgpdfsign.sign;

public class e {

    private final g signature;
    private final a cert;
    private final String sealName;
    private final String sealData;

    e(g signature, a cert, String sealName, String sealData) {
        this.signature = signature;
        this.cert = cert;
        this.sealName = sealName;
        this.sealData = sealData;
    }

    public g a() {
        return signature;
    }

    public a b() {
        return cert;
    }

    public String c() {
        return sealName;
    }

    public String d() {
        return sealData;
    }
}
