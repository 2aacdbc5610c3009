/*
 * Wraps a text string as a property value whose matches compares the text.
 */
package com.lanrobex.office.powerpoint.model;

/**
 * A property that holds a piece of text.
 */
public class TextRun implements ShapeProperty {
    private static final long serialVersionUID = 1L;

    public static final TextRun DEFAULT = new TextRun("");

    private final String text;

    public TextRun(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean matches(ShapeProperty other) {
        // The comparison is exact and case-sensitive, and instanceof lets a subclass of TextRun
        // match too.
        return other instanceof TextRun && ((TextRun) other).text.equals(text);
    }
}
