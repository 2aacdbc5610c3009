/*
 * Holds the parts that a frame's own renderer draws from. Each part is set through its own setter
 * with no checks and stays null until set. The frame, hidden flag, placeholder, fill and line come
 * from the base shape, so a reader needs both sets of values and must handle any null part.
 */
package com.lanrobex.office.powerpoint.common.shape;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.text.layout.TextBodyLayout;
import com.lanrobex.office.powerpoint.common.text.layout.TextCaptionLayout;
import com.lanrobex.office.powerpoint.common.text.layout.TextLayoutInfo;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.TextBodyInfo;

/**
 * A frame drawn by a renderer of its own; every part may be left null.
 */
public class TextStyleImpl extends BaseShape implements TextStyle {

	private PropertyMap properties;
	private TextBodyInfo textBody;
	/**
	 * A label without a format of its own falls back, through TextLayoutInfo.getParagraphInfo, to
	 * the layout's default format.
	 */
	private TextLayoutInfo layoutInfo;
	private TextCaptionLayout caption;
	/**
	 * Holds the labels, their entries and the list's direction. An entry with a null fill takes
	 * the fill of its level.
	 */
	private TextBodyLayout bodyLayout;
	/**
	 * The background and border are fills of their own, kept apart from the base shape's fill and
	 * line fields and not read from them.
	 */
	private Fill background;
	private Fill border;
	private ColorResolver colorResolver;

	@Override
	public PropertyMap getProperties() {
		return properties;
	}

	public void setProperties(PropertyMap properties) {
		this.properties = properties;
	}

	@Override
	public TextBodyInfo getTextBody() {
		return textBody;
	}

	public void setTextBody(TextBodyInfo textBody) {
		this.textBody = textBody;
	}

	@Override
	public TextLayoutInfo getLayoutInfo() {
		return layoutInfo;
	}

	public void setLayoutInfo(TextLayoutInfo layoutInfo) {
		this.layoutInfo = layoutInfo;
	}

	@Override
	public TextCaptionLayout getCaption() {
		return caption;
	}

	public void setCaption(TextCaptionLayout caption) {
		this.caption = caption;
	}

	@Override
	public TextBodyLayout getBodyLayout() {
		return bodyLayout;
	}

	public void setBodyLayout(TextBodyLayout bodyLayout) {
		this.bodyLayout = bodyLayout;
	}

	@Override
	public Fill getBackground() {
		return background;
	}

	public void setBackground(Fill background) {
		this.background = background;
	}

	@Override
	public Fill getBorder() {
		return border;
	}

	public void setBorder(Fill border) {
		this.border = border;
	}

	@Override
	public ColorResolver getColorResolver() {
		return colorResolver;
	}

	/**
	 * Passing null here makes the frame use the page's colours.
	 */
	public void setColorResolver(ColorResolver colorResolver) {
		this.colorResolver = colorResolver;
	}
}
