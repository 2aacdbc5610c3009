/*
 * Fixed-size array of attribute values addressed by AttributeKey indices; a null slot means the
 * attribute is unset here.
 */
package com.lanrobex.office.powerpoint.c;

import java.io.Serializable;

public class AttributeSet<E extends AttributeSet<E>> implements Serializable, Cloneable {
    private static final long serialVersionUID = 7163208027005842233L;

    private Serializable[] values;

    protected AttributeSet(int size) {
        values = new Serializable[size];
    }

    public <T extends Serializable> T get(AttributeKey<E, T> key) {
        // Unchecked cast; an index at or past the constructor size throws
        // ArrayIndexOutOfBoundsException.
        return (T) values[key.getIndex()];
    }

    public <T extends Serializable> void put(AttributeKey<E, T> key, T value) {
        values[key.getIndex()] = value;
    }
}
