package com.lanrobex.office.powerpoint.model;

/**
 * Where a shadow is anchored to its shape.
 */
public class Anchor implements ReferenceTarget {
    private static final long serialVersionUID = 1L;

    public static final Anchor DEFAULT = new Anchor();
}
