/*
 * Stacks its argument elements vertically, each left-aligned at x directly below the previous one
 * with no gap. It sizes itself to the widest child and the sum of the child heights.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.ModelRef;
import com.lanrobex.office.powerpoint.math.elements.MathBar;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class StackNode extends MathNode {

	private MathBar model;

	public StackNode(MathBar model, GraphicsContext context, ColorResolver colorScheme, int level,
			ArgMode mathStyle) {
		super(context, colorScheme, level, mathStyle);
		this.model = model;
		buildChildren();
		relayout();
	}

	@Override
	public void measure() {
		int s = children.size();
		for (int i = 0; i != s; ++i) {
			MathNode n = getChild(i);
			n.relayout();
			if (width < n.getWidth()) {
				width = n.getWidth();
			}
			height += n.getHeight();
		}
		if (model.getControlProperties() != null && model.getControlProperties().getRunProperties() != null) {
			applyTextProps(model.getControlProperties().getRunProperties(), colorScheme, level, mathStyle);
		}
		// Run properties are applied just before this line so getTextHeight reflects this node.
		// For example, with y = 0, two children 20 high and text height 10, descent is 20 − 8.5 =
		// 11.5 and ascent is 28.5.
		descent = y + height / 2 - textStyle.getTextHeight() * 0.85f;
		ascent = height - descent;
	}

	@Override
	public void draw(float rx, float ry, Canvas canvas) {
		super.draw(rx, ry, canvas);
	}

	public void setModel(MathBar model) {
		this.model = model;
	}

	@Override
	public void positionChildren() {
		int s = children.size();
		float cy = y;
		for (int i = 0; i != s; ++i) {
			MathNode n = getChild(i);
			n.setX(x);
			n.setY(cy);
			cy += n.getHeight();
		}
	}

	public MathBar getModel() {
		return model;
	}

	@Override
	public void buildChildren() {
		// An argument with a null element adds no child and takes no space in the stack.
		for (ModelRef e : model.getArguments()) {
			if (e.getElement() != null) {
				addChild(new ElementNode(e.getElement(), graphicsContext, colorScheme, level, mathStyle));
			}
		}
	}

}
