package com.lanrobex.office.powerpoint.common.page;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.shape.ShapeKey;
import com.lanrobex.office.powerpoint.model.style.TextStyle;

/**
 * What the shapes of one page (a master, layout or slide) are drawn with: the presentation,
 * the page's colours (its theme's colour scheme through its colour map), the key of that scheme,
 * and the master's text styles for title, body and other placeholders.
 */
public class ShapeModel {

	private final PPTContext resources;
	private final ColorResolver colors;
	private ShapeKey colorScheme = new ShapeKey("default");
	private TextStyle titleStyle;
	private TextStyle bodyStyle;
	private TextStyle otherStyle;

	public ShapeModel(PPTContext resources, ColorResolver colors) {
		this.resources = resources;
		this.colors = colors;
	}

	public PPTContext getResources() {
		return resources;
	}

	public PPTContext getZoom() {
		return resources;
	}

	public ColorResolver getColorResolver() {
		return colors;
	}

	public ColorResolver getTheme() {
		return colors;
	}

	public ShapeKey getColorScheme() {
		return colorScheme;
	}

	public void setColorScheme(ShapeKey colorScheme) {
		this.colorScheme = colorScheme;
	}

	public TextStyle getTitleStyle() {
		return titleStyle;
	}

	public TextStyle getBodyStyle() {
		return bodyStyle;
	}

	public TextStyle getOtherStyle() {
		return otherStyle;
	}

	/**
	 * The master's text styles; null where the master gives none.
	 */
	public void setTextStyles(TextStyle titleStyle, TextStyle bodyStyle, TextStyle otherStyle) {
		this.titleStyle = titleStyle;
		this.bodyStyle = bodyStyle;
		this.otherStyle = otherStyle;
	}
}
