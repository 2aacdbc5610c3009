package com.lanrobex.office.powerpoint.common.shape;

import com.lanrobex.office.powerpoint.c.ShapeAttributes;
import com.lanrobex.office.powerpoint.c.a.LongPair;
import com.lanrobex.office.powerpoint.c.a.LongPairAlt;
import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.geometry.ShapeProperties;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.LineProperties;
import com.lanrobex.office.powerpoint.model.shape.PlaceholderInfo;

/**
 * The values every shape of the model holds: its frame (EMU, rotation in 1/60000 degree), its
 * placeholder, and for a drawn shape its geometry, fill and line, own and from the style.
 */
public abstract class BaseShape implements Shape {

	private final ShapeAttributes attributes = new ShapeAttributes();
	private boolean hidden;
	private PlaceholderInfo placeholder;
	private ShapeProperties shapeProperties;
	private Fill fill;
	private Fill styleFill;
	private ColorValue fillColor;
	private LineProperties line;
	private LineProperties styleLine;
	private ColorValue lineColor;

	@Override
	public ShapeAttributes getShapeAttributes() {
		return attributes;
	}

	public void setOffset(long x, long y) {
		attributes.put(ShapeAttributes.offset, LongPair.of(x, y));
	}

	public void setExtent(long cx, long cy) {
		attributes.put(ShapeAttributes.extent, new LongPairAlt(cx, cy));
	}

	public void setRotation(int rotation) {
		attributes.put(ShapeAttributes.rotation, rotation);
	}

	public void setFlips(boolean horizontal, boolean vertical) {
		attributes.put(ShapeAttributes.flipH, horizontal);
		attributes.put(ShapeAttributes.flipV, vertical);
	}

	/**
	 * The frame of a group's children, in the children's coordinates.
	 */
	public void setChildFrame(long x, long y, long cx, long cy) {
		attributes.put(ShapeAttributes.childOffset, LongPair.of(x, y));
		attributes.put(ShapeAttributes.childExtent, new LongPairAlt(cx, cy));
	}

	@Override
	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	@Override
	public PlaceholderInfo getPlaceholder() {
		return placeholder;
	}

	public void setPlaceholder(PlaceholderInfo placeholder) {
		this.placeholder = placeholder;
	}

	public ShapeProperties getShapeProperties() {
		return shapeProperties;
	}

	public void setShapeProperties(ShapeProperties shapeProperties) {
		this.shapeProperties = shapeProperties;
	}

	public Fill getFill() {
		return fill;
	}

	public void setFill(Fill fill) {
		this.fill = fill;
	}

	/**
	 * The fill the theme's style matrix gives this shape; the theme's colours are not needed to
	 * pick it, since its colour is the fill colour.
	 */
	public Fill getStyleFill(ColorResolver theme) {
		return styleFill;
	}

	public void setStyleFill(Fill styleFill, ColorValue fillColor) {
		this.styleFill = styleFill;
		this.fillColor = fillColor;
	}

	public ColorValue getFillColor() {
		return fillColor;
	}

	public LineProperties getLine() {
		return line;
	}

	public void setLine(LineProperties line) {
		this.line = line;
	}

	public LineProperties getStyleLine(ColorResolver theme) {
		return styleLine;
	}

	public void setStyleLine(LineProperties styleLine, ColorValue lineColor) {
		this.styleLine = styleLine;
		this.lineColor = lineColor;
	}

	public ColorValue getLineColor() {
		return lineColor;
	}
}
