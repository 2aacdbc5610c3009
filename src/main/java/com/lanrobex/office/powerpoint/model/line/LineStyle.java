package com.lanrobex.office.powerpoint.model.line;

/**
 * The end and corner shapes of a line.
 */
public final class LineStyle {

    public enum LineCap {
        Flat, Round, Square
    }

    public enum LineJoin {
        Round, Bevel, Miter
    }

    private LineStyle() {
    }
}
