package com.lanrobex.office.colors.transforms;

import com.lanrobex.office.powerpoint.model.color.ColorTransformType;

/**
 * Sets a colour's HSL luminance, given in thousandths of a percent (100000 is white); hue,
 * saturation and alpha stay. It is DrawingML's lum transform.
 */
public class LuminanceTransform implements ColorTransform {
	private static final long serialVersionUID = 1L;

	private final ColorModifier modifier;

	public LuminanceTransform(int luminance) {
		this.modifier = new ColorModifier(ColorTransformType.Luminance, luminance);
	}

	@Override
	public int apply(int color) {
		return modifier.apply(color);
	}
}
