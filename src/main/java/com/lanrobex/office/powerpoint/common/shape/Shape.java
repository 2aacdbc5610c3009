package com.lanrobex.office.powerpoint.common.shape;

import com.lanrobex.office.powerpoint.c.ShapeAttributes;
import com.lanrobex.office.powerpoint.model.shape.PlaceholderInfo;

/**
 * A shape of a page: its frame (offset, extent, rotation, flips and, for a group, the frame of
 * its children, read through c.c.ShapeAccessor), whether it is hidden, and its placeholder
 * (null when it is none).
 */
public interface Shape extends SlideShape {

	ShapeAttributes getShapeAttributes();

	boolean isHidden();

	PlaceholderInfo getPlaceholder();
}
