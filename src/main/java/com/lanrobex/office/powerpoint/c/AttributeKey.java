/*
 * Typed handle for one slot of an AttributeSet. The index picks the array position, and the
 * optional default is what AttributeAccessor.resolve returns when no set in the chain holds a
 * value.
 */
package com.lanrobex.office.powerpoint.c;

import java.io.Serializable;

public class AttributeKey<E extends AttributeSet<E>, T extends Serializable> implements Serializable {
    private static final long serialVersionUID = -6028907314384474943L;
    
    private int index;
    private T defaultValue;

    private AttributeKey(int index) {
        this.index = index;
    }

    private AttributeKey(int index, T defaultValue) {
        this.index = index;
        this.defaultValue = defaultValue;
    }

    /**
     * Keys made here have a null default, so an unresolved lookup yields null.
     */
    public static <E extends AttributeSet<E>, T extends Serializable> AttributeKey<E, T> create(int index) {
        return new AttributeKey<E, T>(index);
    }

    public static <E extends AttributeSet<E>, T extends Serializable> AttributeKey<E, T> createWithDefault(int index, T defaultValue) {
        return new AttributeKey<E, T>(index, defaultValue);
    }

    public int getIndex() {
        return index;
    }

    public T getDefaultValue() {
        return defaultValue;
    }
}
