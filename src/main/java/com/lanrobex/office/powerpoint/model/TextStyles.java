package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.model.style.TextStyle;

/**
 * Text styles that stand on their own.
 */
public final class TextStyles {

    /** Gives no values, so text takes the built-in defaults. */
    public static final TextStyle DEFAULT = new TextStyle();

    private TextStyles() {
    }
}
