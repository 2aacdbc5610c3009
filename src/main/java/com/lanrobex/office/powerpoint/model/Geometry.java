package com.lanrobex.office.powerpoint.model;

/**
 * The property type of a shape's geometry, registered in the {@link TypeRegistry}.
 */
public final class Geometry {

    private Geometry() {
    }
}
