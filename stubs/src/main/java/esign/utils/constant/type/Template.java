/* Stand-in for the maker's esign.utils library: the seal template kinds the platform draws. */
package esign.utils.constant.type;

/**
 * Seal templates: the personal shapes (SQUARE, RECTANGLE, BORDERLESS, HWXKBORDER) and the official
 * ones (STAR, OVAL, RECT).
 */
public enum Template {
    SQUARE, RECTANGLE, BORDERLESS, HWXKBORDER, STAR, OVAL, RECT;

    /**
     * The template's name as the platform takes it.
     */
    public String disc() {
        return name();
    }
}
