/* Stand-in for the maker's seal library: the shapes of a personal seal. */
package com.valvotra.seal.template.type;

import esign.utils.constant.type.Template;

import java.awt.Font;

/**
 * Grid shapes lay the characters out in a square grid; the others in one line.
 */
public enum PersonalImageType implements SealTemplateType {
    SQUARE(Font.BOLD, true, true),
    RECTANGLE(Font.BOLD, false, true),
    BORDERLESS(Font.BOLD, false, false),
    HWXKBORDER(Font.BOLD | Font.ITALIC, true, true);

    private final int fontStyle;

    private final boolean grid;

    private final boolean border;

    PersonalImageType(int fontStyle, boolean grid, boolean border) {
        this.fontStyle = fontStyle;
        this.grid = grid;
        this.border = border;
    }

    public Font font() {
        return new Font(Font.SERIF, fontStyle, 100);
    }

    public boolean isGrid() {
        return grid;
    }

    public boolean hasBorder() {
        return border;
    }

    /**
     * The personal shape of the template, null when the template is not a personal one.
     */
    public static PersonalImageType getImageTypeFromTemplate(Template template) {
        for (PersonalImageType type : values()) {
            if (type.name().equals(template.name())) {
                return type;
            }
        }
        return null;
    }
}
