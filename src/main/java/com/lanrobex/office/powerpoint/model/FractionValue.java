/*
 * Wraps one fraction int and compares by it; PackageTask builds these for a gradient's tile and
 * focus insets.
 */
package com.lanrobex.office.powerpoint.model;

/**
 * A fraction in 100000ths: 100000 is the whole, 25000 a quarter.
 */
public class FractionValue implements ShapeProperty {
    private static final long serialVersionUID = 1L;

    private final int value;

    public FractionValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean matches(ShapeProperty other) {
        // Value equality: 25000 matches 25000 and nothing else.
        return other instanceof FractionValue && ((FractionValue) other).value == value;
    }
}
