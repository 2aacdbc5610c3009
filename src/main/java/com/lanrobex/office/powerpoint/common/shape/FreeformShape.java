package com.lanrobex.office.powerpoint.common.shape;

import com.lanrobex.office.powerpoint.reader.xml.freeform.PathRoot;

/**
 * A shape drawn as ink: traces and their brushes.
 */
public interface FreeformShape extends Shape {

	PathRoot getPathRoot();
}
