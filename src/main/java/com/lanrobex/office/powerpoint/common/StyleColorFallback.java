/*
 * Wraps another resolver and answers StyleColor with the fixed color given at construction, even a
 * null one; every other name goes to the wrapped resolver.
 */
package com.lanrobex.office.powerpoint.common;

import com.lanrobex.office.powerpoint.model.ColorValue;

/**
 * A color resolver that overrides the meaning of {@link SchemeColor#StyleColor}.
 */
public class StyleColorFallback implements ColorResolver {

	private ColorValue styleColor;
	private ColorResolver resolver;
	
	public StyleColorFallback(ColorResolver resolver, ColorValue styleColor) {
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
