/*
 * Holds one picture fill, fixed at construction and returned by getPicture; all other style comes
 * from TextStyleImpl.
 */
package com.lanrobex.office.powerpoint.view.graphic;

import com.lanrobex.office.powerpoint.common.shape.TextStyleImpl;
import com.lanrobex.office.powerpoint.model.Fill;

/**
 * A picture.
 */
public class PictureShapeImpl extends TextStyleImpl implements PictureShape {

	private final Fill.PictureFill picture;

	/**
	 * No null check is made, so getPicture returns whatever is passed here.
	 */
	public PictureShapeImpl(Fill.PictureFill picture) {
		this.picture = picture;
	}

	@Override
	public Fill.PictureFill getPicture() {
		return picture;
	}
}
