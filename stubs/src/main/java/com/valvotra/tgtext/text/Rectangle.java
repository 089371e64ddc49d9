/* Stand-in for the maker's PDF text library (tgtext): a rectangle, ar() its width and au() its
   height in PDF points. */
package com.valvotra.tgtext.text;

public class Rectangle {

    private final float width;
    private final float height;

    public Rectangle(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float ar() {
        return width;
    }

    public float au() {
        return height;
    }
}
