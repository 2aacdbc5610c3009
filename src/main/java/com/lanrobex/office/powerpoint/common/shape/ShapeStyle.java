package com.lanrobex.office.powerpoint.common.shape;

import com.lanrobex.office.powerpoint.doc.shape.DrawingShape;

/**
 * A shape that is only its geometry, fill and outline.
 */
public interface ShapeStyle extends DrawingShape {
}
