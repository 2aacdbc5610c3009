/*
 * Answers StyleColor with the color passed to the constructor, even if null, and hands every other
 * name to the wrapped resolver unchanged.
 */
package com.lanrobex.office.powerpoint.common;

import com.lanrobex.office.powerpoint.model.ColorValue;

/**
 * A color resolver that overrides the meaning of {@link SchemeColor#StyleColor}.
 */
public class StyleColorOverride implements ColorResolver {

	private ColorValue styleColor;
	private ColorResolver resolver;
	
	public StyleColorOverride(ColorResolver resolver, ColorValue styleColor) {
		this.resolver = resolver;
		this.styleColor = styleColor;
	}
	
	@Override
	public ColorValue resolveColor(SchemeColor schemeColor) {
		if(schemeColor == SchemeColor.StyleColor)
			return styleColor;
		return resolver.resolveColor(schemeColor);
	}

}
