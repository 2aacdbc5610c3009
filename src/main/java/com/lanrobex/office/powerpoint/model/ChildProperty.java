package com.lanrobex.office.powerpoint.model;

/**
 * A property whose value is one of a fixed set of choices, such as an enum constant.
 */
public class ChildProperty<T> implements ShapeProperty {
    private static final long serialVersionUID = 1L;

    private final T value;

    private ChildProperty(T value) {
        this.value = value;
    }

    public static <T> ChildProperty<T> of(T value) {
        return new ChildProperty<T>(value);
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean matches(ShapeProperty other) {
        return other instanceof ChildProperty<?> && value.equals(((ChildProperty<?>) other).value);
    }

    @Override
    public String toString() {
        return "C(" + value + ")";
    }
}
