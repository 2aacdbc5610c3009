package com.lanrobex.office.powerpoint.model;

/**
 * The dash pattern of a line: dash and gap lengths in multiples of the line width. Solid and
 * Empty (no pattern given) draw an unbroken line.
 */
public class LineEndings implements ShapeProperty {
    private static final long serialVersionUID = 1L;

    public static final LineEndings Solid = new SolidLine();

    public static final LineEndings Empty = new NoPattern();

    private final int[] dashArray;

    public LineEndings(int... dashArray) {
        this.dashArray = dashArray;
    }

    public int[] getDashArray() {
        return dashArray;
    }

    @Override
    public boolean matches(ShapeProperty other) {
        return other instanceof LineEndings && java.util.Arrays.equals(dashArray, ((LineEndings) other).dashArray);
    }

    private static final class SolidLine extends LineEndings {
        private static final long serialVersionUID = 1L;
    }

    private static final class NoPattern extends LineEndings {
        private static final long serialVersionUID = 1L;
    }
}
