package com.lanrobex.office.powerpoint.model;

import android.util.SparseArray;

/**
 * A model object given by its properties; property 2401 holds its uuid.
 */
public class ModelEntry {

    private final SparseArray<ShapeProperty> properties = new SparseArray<ShapeProperty>();

    public ShapeProperty getProperty(int id) {
        return properties.get(id);
    }

    public void setProperty(int id, ShapeProperty value) {
        properties.put(id, value);
    }
}
