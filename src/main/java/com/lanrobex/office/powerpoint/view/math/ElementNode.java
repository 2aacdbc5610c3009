/*
 * Wraps one ElementModel as a layout node. The constructor stores the element, builds the child
 * nodes from it, and then calls relayout, so the children exist before any layout runs.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.ElementModel;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class ElementNode extends MathNode {

	private ElementModel element;

	public ElementNode(ElementModel element, GraphicsContext graphicsContext,
			ColorResolver colorScheme, int level, ArgMode argMode) {
		super(graphicsContext, colorScheme, level, argMode);

		this.element = element;
		buildChildren();
		relayout();
	}

	@Override
	public void draw(float tx, float ty, Canvas canvas) {
		super.draw(tx, ty, canvas);
	}

	public void setElement(ElementModel element) {
		this.element = element;
	}

	public ElementModel getElement() {
		return element;
	}

	/**
	 * Passes this node's element, graphics context, colour scheme, level and style to the MathNode
	 * overload that creates the child nodes.
	 */
	@Override
	public void buildChildren() {
		buildChildren(element, graphicsContext, colorScheme, level, mathStyle);
	}

}
