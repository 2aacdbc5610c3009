/*
 * Forwards every lookup to whatever resolver the provider returns at that moment, so replacing
 * that resolver changes results without rebuilding this wrapper.
 */
package com.lanrobex.office.powerpoint.common;

import com.lanrobex.office.powerpoint.model.ColorValue;

public class DelegatingColorResolver implements ColorResolver {

	private ColorResolverProvider provider;

	public DelegatingColorResolver(ColorResolverProvider provider) {
		this.provider = provider;
	}

	@Override
	public ColorValue resolveColor(SchemeColor schemeColor) {
		final ColorResolver r = provider.getResolver();
		return r.resolveColor(schemeColor);
	}

}
