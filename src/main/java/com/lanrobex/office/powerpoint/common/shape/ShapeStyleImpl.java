package com.lanrobex.office.powerpoint.common.shape;

/**
 * A shape without text.
 */
public class ShapeStyleImpl extends BaseShape implements ShapeStyle {
}
