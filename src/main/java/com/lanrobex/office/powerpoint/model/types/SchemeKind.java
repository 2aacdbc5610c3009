package com.lanrobex.office.powerpoint.model.types;

/**
 * A named colour with a fixed ARGB value.
 */
public enum SchemeKind {
    ;

    private final int color;

    SchemeKind(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
