/*
 * Stores a picture fill in the base shape's fill field and casts it back when read, so only
 * picture fills may be set on it.
 */
package com.lanrobex.office.powerpoint.common.shape;

import com.lanrobex.office.powerpoint.model.Fill;

/**
 * A shape filled with a picture.
 */
public class FillShapeImpl extends BaseShape implements FillShape {

	@Override
	public Fill.PictureFill getFill() {
		return (Fill.PictureFill) super.getFill();
	}

	public void setFill(Fill.PictureFill fill) {
		super.setFill(fill);
	}
}
