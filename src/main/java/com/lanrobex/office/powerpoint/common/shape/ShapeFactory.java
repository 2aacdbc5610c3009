package com.lanrobex.office.powerpoint.common.shape;

import com.lanrobex.office.powerpoint.PPTContext;

/**
 * Makes the shapes of a presentation.
 */
public interface ShapeFactory {

	interface Builder {
		SlideShape build(PPTContext context);
	}
}
