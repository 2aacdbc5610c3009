/*
 * Turns a SchemeColor name into a ColorValue; ColorResolverProvider supplies whichever resolver is
 * current, letting wrappers defer the choice to lookup time.
 */
package com.lanrobex.office.powerpoint.common;

import com.lanrobex.office.powerpoint.model.ColorValue;

public interface ColorResolver {

	public enum SchemeColor {
		Accent1, Accent2, Accent3, Accent4, Accent5, Accent6, Text1, Text2, Background1, Background2, Light1, Light2, Dark1, Dark2, HyperlinkFollowed, Hyperlink, StyleColor, TextColor;
	}
	
	public static interface ColorResolverProvider {
		ColorResolver getResolver();
	}

	ColorValue resolveColor(SchemeColor schemeColor);

}
