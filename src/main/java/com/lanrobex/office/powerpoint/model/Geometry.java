package com.lanrobex.office.powerpoint.model;

/**
 * The property type of a shape's geometry.
 */
public final class Geometry {

    private Geometry() {
    }
}
