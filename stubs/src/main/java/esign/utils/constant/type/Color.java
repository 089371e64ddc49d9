/* Stand-in for the maker's esign.utils library: the seal colours the platform draws in. */
package esign.utils.constant.type;

public enum Color {
    RED(new java.awt.Color(255, 0, 0)), BLUE(new java.awt.Color(0, 0, 255)), BLACK(new java.awt.Color(0, 0, 0));

    private final java.awt.Color awtColor;

    Color(java.awt.Color awtColor) {
        this.awtColor = awtColor;
    }

    /**
     * The colour's name as the platform takes it.
     */
    public String getColor() {
        return name();
    }

    /**
     * The colour the seal is drawn in.
     */
    public java.awt.Color toAwt() {
        return awtColor;
    }
}
