/*
 * Lays out an element with a horizontal line one unit above or below it, and draws both. The
 * constructor builds the base child and then relayouts. measure adds the line's unit to the
 * height, positionChildren shifts the base clear of that space, and draw paints the base and then
 * the line. Each step calls onTop to pick the side.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.element.type.GroupCharPosition;
import com.lanrobex.office.powerpoint.math.elements.MathScript;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * Draws a bar half a unit above (top) or below (bot) its single base, which is child 0.
 */
public class ScriptNode extends MathNode {

	private MathScript bar;

	public ScriptNode(MathScript bar, GraphicsContext graphicsContext, ColorResolver colorScheme, int level,
			ArgMode mathStyle) {
		super(graphicsContext, colorScheme, level, mathStyle);
		this.bar = bar;
		// buildChildren must run before relayout, because measure and positionChildren read child
		// 0, which is added only when the base and its element are non-null.
		buildChildren();
		relayout();
	}

	private boolean onTop() {
		return bar.getPosition() != null && GroupCharPosition.top == bar.getPosition().getValue();
	}

	@Override
	public void measure() {
		if (bar.getControlProperties() != null && bar.getControlProperties().getRunProperties() != null) {
			applyTextProps(bar.getControlProperties().getRunProperties(), colorScheme, level, mathStyle);
		}
		MathNode base = getChild(0);
		base.relayout();
		// The bar takes one unit beside the base: above it on top, below it at the bottom.
		width = base.getWidth();
		// For example, a base 20 high with a unit size of 4 gives a height of 24. On top with a
		// base descent of 5, the ascent becomes 19 and the descent stays 5.
		height = base.getHeight() + textStyle.getUnitSize();
		if (onTop()) {
			descent = base.getDescent();
			ascent = height - descent;
		} else {
			ascent = base.getAscent();
			descent = height - ascent;
		}
	}

	@Override
	public void positionChildren() {
		MathNode base = getChild(0);
		base.setX(x);
		// On top, the base moves down one unit so the line's space sits above it. At the bottom it
		// stays at y and the space falls below it.
		base.setY(onTop() ? y + textStyle.getUnitSize() : y);
	}

	@Override
	public void draw(float tx, float ty, Canvas canvas) {
		MathNode base = getChild(0);
		base.draw(base.x + tx, base.y + ty, canvas);
		// The props are applied after the base is drawn, so the unit size and paint used for the
		// line come from the control run properties.
		if (bar.getControlProperties() != null && bar.getControlProperties().getRunProperties() != null) {
			applyTextProps(bar.getControlProperties().getRunProperties(), colorScheme, level, mathStyle);
			setupPaint(bar.getControlProperties().getRunProperties(), colorScheme, level, mathStyle);
		}
		// With a unit of 4, the line runs 2 below ty on top, or 2 above the bottom edge otherwise.
		float lineY = onTop() ? ty + textStyle.getUnitSize() / 2 : ty + height - textStyle.getUnitSize() / 2;
		canvas.drawLine(tx, lineY, tx + width, lineY, paint);
	}

	@Override
	public void buildChildren() {
		if (bar.getBase() != null && bar.getBase().getElement() != null) {
			addChild(new ElementNode(bar.getBase().getElement(), graphicsContext, colorScheme, level, mathStyle));
		}
	}
}
