/* Stand-in for the maker's seal library: the shapes of an official seal. */
package com.valvotra.seal.template.type;

import esign.utils.constant.type.Template;

/**
 * A round (STAR) or oval (OVAL) seal of the given size in pixels.
 */
public enum OfficialImageType implements SealTemplateType {
    STAR(240, 240), OVAL(280, 200);

    private final int width;

    private final int height;

    OfficialImageType(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The official shape of the template, null when the template has none (e.g. RECT).
     */
    public static OfficialImageType getImageTypeFromTemplate(Template template) {
        for (OfficialImageType type : values()) {
            if (type.name().equals(template.name())) {
                return type;
            }
        }
        return null;
    }
}
