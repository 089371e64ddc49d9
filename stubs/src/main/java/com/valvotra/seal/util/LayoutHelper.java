/* Stand-in for the maker's seal library: which character counts a square seal lays out. */
package com.valvotra.seal.util;

public class LayoutHelper {

    /**
     * True when the count fills a square grid exactly (1, 4, 9, 16, ...).
     */
    public static boolean canLayout(int count) {
        int side = (int) Math.round(Math.sqrt(count));
        return count > 0 && side * side == count;
    }
}
