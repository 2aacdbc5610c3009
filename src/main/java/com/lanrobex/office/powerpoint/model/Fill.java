package com.lanrobex.office.powerpoint.model;

/**
 * How the inside of a shape is painted.
 */
public abstract class Fill implements ShapeProperty {
    private static final long serialVersionUID = 1L;

    /**
     * True for a fill that paints nothing.
     */
    public boolean isEmpty() {
        return false;
    }

    /**
     * No fill at all.
     */
    public static final class FillColorNone extends Fill {
        private static final long serialVersionUID = 1L;

        private static final FillColorNone INSTANCE = new FillColorNone();

        private FillColorNone() {
        }

        public static ShapeProperty toProperty() {
            return INSTANCE;
        }

        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public boolean matches(ShapeProperty other) {
            return other instanceof FillColorNone;
        }
    }
}
