/* Stand-in for the maker's PDF signing engine (tgpdfsign): how a seal is placed. Single: on one
   page; Multi: on each of the given pages; Edges: a straddle seal cut over the right edges of the
   given pages; Key: at a keyword of the text. */
package com.valvotra.tgpdfsign.sign;

public enum SignPolicy {
    Single, Multi, Edges, Key;

    /** The policy of a numeric sign type (1 Single .. 4 Key); anything else is Single. */
    static SignPolicy of(int signType) {
        SignPolicy[] all = values();
        return signType >= 1 && signType <= all.length ? all[signType - 1] : Single;
    }
}
