package com.lanrobex.office.powerpoint.model.attr;

/**
 * The outline a path gradient follows.
 */
public enum PathKind {
    Circle, Rectangle, Shape
}
