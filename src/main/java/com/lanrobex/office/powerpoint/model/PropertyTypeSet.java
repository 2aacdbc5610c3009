package com.lanrobex.office.powerpoint.model;

import android.util.SparseArray;

import java.io.Serializable;

/**
 * A range of property ids: which values each id accepts, and its default value.
 */
public abstract class PropertyTypeSet implements Serializable {
    private static final long serialVersionUID = 1L;

    private final transient SparseArray<ShapeProperty> defaults = new SparseArray<ShapeProperty>();

    public void setDefault(int id, ShapeProperty value) {
        defaults.put(id, value);
    }

    /**
     * Whether the value may be set for the id; a set without ids of its own accepts none.
     */
    public boolean accepts(int id, ShapeProperty property) {
        return false;
    }
}
