/*
 * Pairs a placeholder's kind with its index on the page as an immutable value that can be
 * serialized along with its shape.
 */
package com.lanrobex.office.powerpoint.model.shape;

import java.io.Serializable;

/**
 * What a placeholder shape stands for on its page, and its index there.
 */
public class PlaceholderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Java serializes enum constants by name, so renaming a constant stops stored instances from
     * being read back.
     */
    public enum Type {
        Title, CenteredTitle, SubTitle, Body, Object, Chart, Table, ClipArt, Diagram, Media,
        Picture, SlideImage, Date, Footer, Header, SlideNumber
    }

    private final Type type;
    private final int index;

    public PlaceholderInfo(Type type, int index) {
        this.type = type;
        this.index = index;
    }

    public Type getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }
}
