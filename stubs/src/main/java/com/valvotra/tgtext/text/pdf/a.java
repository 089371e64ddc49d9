/* Stand-in for the maker's PDF text library (tgtext): the form-field holder; a_2 is the position
   of a field, b its rectangle. */
package com.valvotra.tgtext.text.pdf;

import com.valvotra.tgtext.text.Rectangle;

public class a {

    public static class a_2 {

        public final Rectangle b;

        public a_2(Rectangle b) {
            this.b = b;
        }
    }
}
