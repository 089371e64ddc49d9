/* Stand-in for the maker's PDF text library (tgtext): an image to place on a PDF, a thin holder of
   the encoded image bytes; PDFBox draws it. */
package com.valvotra.tgtext.text;

public class Image {

    private final byte[] data;

    private Image(byte[] data) {
        this.data = data;
    }

    public static Image getInstance(byte[] data) {
        return new Image(data);
    }

    public byte[] getRawData() {
        return data;
    }
}
