package com.lanrobex.office.powerpoint.model;

import android.util.SparseArray;

/**
 * Property values by their ids; an id never put reads as null.
 */
public class PropertyMap extends SparseArray<ShapeProperty> {

    public ShapeProperty getProperty(int id) {
        return get(id);
    }
}
