package com.lanrobex.office.powerpoint.common.shape;

import com.lanrobex.office.powerpoint.doc.shape.DrawingShape;
import com.lanrobex.office.powerpoint.model.Fill;

/**
 * A shape whose fill is a picture, painted over its base fill.
 */
public interface FillShape extends DrawingShape {

	@Override
	Fill.PictureFill getFill();
}
