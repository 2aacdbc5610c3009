/*
 * Wraps a boolean as a shape property. The constructor is private, so TRUE and FALSE are the only
 * instances, and of picks between them.
 */
package com.lanrobex.office.powerpoint.model;

/**
 * This <tt>ShapeProperty</tt> stores a Boolean value.
 *
 */
public class BooleanValue implements ShapeProperty {
    private static final long serialVersionUID = -6374888759609958314L;

    public static final BooleanValue FALSE = new BooleanValue(false);

    public static final BooleanValue TRUE = new BooleanValue(true);

    private boolean value;

    private BooleanValue(boolean value) {
        this.value = value;
    }

    public static BooleanValue of(boolean value) {
        return value ? TRUE : FALSE;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public boolean matches(ShapeProperty other) {
        // Any BooleanValue holding the same flag matches. Other property kinds and null never
        // match.
        return other instanceof BooleanValue &&
                value == (((BooleanValue)other).value);
    }

    @Override
    public String toString() {
        return value ? "TRUE" : "FALSE";
    }

}
