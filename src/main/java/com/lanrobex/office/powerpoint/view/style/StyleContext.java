package com.lanrobex.office.powerpoint.view.style;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.shape.ShapeKey;

/**
 * The key that picks a fill and the colours it is resolved with.
 */
public interface StyleContext {

	ShapeKey getFillKey();

	ColorResolver getColorResolver();
}
