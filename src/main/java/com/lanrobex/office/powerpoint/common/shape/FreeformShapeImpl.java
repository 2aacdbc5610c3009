/*
 * Holds the ink paths given at construction, which never change afterwards, next to the frame and
 * styling it inherits from the base shape.
 */
package com.lanrobex.office.powerpoint.common.shape;

import com.lanrobex.office.powerpoint.reader.xml.freeform.PathRoot;

/**
 * An ink shape.
 */
public class FreeformShapeImpl extends BaseShape implements FreeformShape {

	private final PathRoot pathRoot;

	public FreeformShapeImpl(PathRoot pathRoot) {
		this.pathRoot = pathRoot;
	}

	@Override
	public PathRoot getPathRoot() {
		return pathRoot;
	}
}
