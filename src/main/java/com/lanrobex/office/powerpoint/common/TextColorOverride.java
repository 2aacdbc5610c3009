/*
 * Answers TextColor with the color given at construction and forwards all other names to the
 * wrapped resolver, so it can be stacked with the StyleColor wrappers.
 */
package com.lanrobex.office.powerpoint.common;

import com.lanrobex.office.powerpoint.model.ColorValue;

/**
 * A color resolver that overrides the meaning of {@link SchemeColor#TextColor}.
 */
public class TextColorOverride implements ColorResolver {

	private ColorValue textColor;
	private ColorResolver resolver;
	
	public TextColorOverride(ColorResolver resolver, ColorValue textColor) {
		this.resolver = resolver;
		this.textColor = textColor;
	}
	
	@Override
	public ColorValue resolveColor(SchemeColor schemeColor) {
		if(schemeColor == SchemeColor.TextColor)
			return textColor;
		return resolver.resolveColor(schemeColor);
	}

}
