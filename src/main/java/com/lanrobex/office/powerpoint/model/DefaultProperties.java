package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.model.types.ArrowAnchor;

/**
 * The values an area's placement takes when its properties leave them out: the area is the
 * inner one, and its edges are given as sizes from its position (ids 3001 to 3005).
 */
public final class DefaultProperties {

    public static final DefaultProperties INSTANCE = new DefaultProperties();

    private final PropertyMap properties = new PropertyMap();

    private DefaultProperties() {
        properties.put(3001, ChildProperty.of("inner"));
        properties.put(3002, ChildProperty.of(ArrowAnchor.Factor));
        properties.put(3003, ChildProperty.of(ArrowAnchor.Factor));
        properties.put(3004, ChildProperty.of(ArrowAnchor.Factor));
        properties.put(3005, ChildProperty.of(ArrowAnchor.Factor));
    }

    public ShapeProperty getProperty(int id) {
        return properties.getProperty(id);
    }
}
