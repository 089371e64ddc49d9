/* Stand-in for the maker's PDF signing engine (tgpdfsign): the signer certificate of a verified
   signature. a() subject CN, b() serial number (hex), c() issuer CN, d()/e() validity start/end. */
package com.valvotra.tgpdfsign.sign;

public class a {

    private final String cn;
    private final String sn;
    private final String issuerCn;
    private final String startDate;
    private final String endDate;

    a(String cn, String sn, String issuerCn, String startDate, String endDate) {
        this.cn = cn;
        this.sn = sn;
        this.issuerCn = issuerCn;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String a() {
        return cn;
    }

    public String b() {
        return sn;
    }

    public String c() {
        return issuerCn;
    }

    public String d() {
        return startDate;
    }

    public String e() {
        return endDate;
    }
}
