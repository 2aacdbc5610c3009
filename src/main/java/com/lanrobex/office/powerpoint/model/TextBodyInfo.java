package com.lanrobex.office.powerpoint.model;

/**
 * A property that holds an int.
 */
public class TextBodyInfo implements ShapeProperty {
    private static final long serialVersionUID = 1L;

    private final int value;

    public TextBodyInfo(int value) {
        this.value = value;
    }

    public static TextBodyInfo valueOf(int value) {
        return new TextBodyInfo(value);
    }

    public int getValue() {
        return value;
    }

    /**
     * The value as the content a layout is built from, such as the style number of a chart.
     */
    public int getContent() {
        return value;
    }

    @Override
    public boolean matches(ShapeProperty other) {
        return other instanceof TextBodyInfo && ((TextBodyInfo) other).value == value;
    }

    @Override
    public String toString() {
        return "I(" + value + ")";
    }
}
