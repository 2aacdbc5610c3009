package com.lanrobex.office.powerpoint.common.style;

import com.lanrobex.office.powerpoint.common.shape.ShapeKey;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.format.LineFormat;

/**
 * A line that may differ by key, and the colour that stands for the style colour in it.
 */
public interface StrokeSource {

	LineFormat getLineFormat(ShapeKey key);

	ColorValue getStyleColor();
}
