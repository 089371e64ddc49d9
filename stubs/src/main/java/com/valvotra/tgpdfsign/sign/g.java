/* Stand-in for the maker's PDF signing engine (tgpdfsign): a verified signature. a() where its
   time comes from, c() the signature field name, d() 1 valid / 0 not, e() the signing time. */
package com.valvotra.tgpdfsign.sign;

public class g {

    private final String timeFrom;
    private final String name;
    private final int valid;
    private final String signDate;

    g(String timeFrom, String name, int valid, String signDate) {
        this.timeFrom = timeFrom;
        this.name = name;
        this.valid = valid;
        this.signDate = signDate;
    }

    public String a() {
        return timeFrom;
    }

    public String c() {
        return name;
    }

    public int d() {
        return valid;
    }

    public String e() {
        return signDate;
    }
}
