/*
 * Holds one double as a shape property. of maps values within 0.00001 of zero onto the shared ZERO
 * instance.
 */
package com.lanrobex.office.powerpoint.model;

/**
 * The <tt>DoubleValue</tt> represents a floating point value.
 *
 */
public class DoubleValue implements ShapeProperty {
    private static final long serialVersionUID = -7695244995016343296L;
    private double value;
    public static final DoubleValue ZERO = new DoubleValue(0.0);

    public static DoubleValue of(double value) {
        // Both bounds are included. For example, of(0.000005) returns ZERO, whose value is 0.0, so
        // it does not match new DoubleValue(0.000005).
        if (-0.00001 <= value && value <= 0.00001) {
            return ZERO;
        }

        return new DoubleValue(value);
    }

    /**
     * This public constructor skips the snapping that of performs.
     */
    public DoubleValue(double value) {
        setValue(value);
    }

    public double getValue() {
        return value;
    }

    @Override
    public boolean matches(ShapeProperty other) {
        // Only DoubleValue instances can match, and the values are compared with exact ==.
        return other instanceof DoubleValue &&
                getValue() == ((DoubleValue)other).getValue();
    }

    public void setValue(double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "D(" + value + ")";
    }
}
