/*
 * Wraps an accent's base element as a single child ElementNode and lays it out when constructed;
 * drawing is passed straight to MathNode.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.math.elements.AccentModel;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class AccentNode extends MathNode {

	private AccentModel model;

	public AccentNode(AccentModel model, GraphicsContext context, ColorResolver colorScheme, int level,
					  ArgMode mathStyle) {
		super(context, colorScheme, level, mathStyle);
		this.model = model;
		buildChildren();
		relayout();
	}

	@Override
	public void draw(float rx, float ry, Canvas canvas) {
		super.draw(rx, ry, canvas);
	}

	public void setModel(AccentModel model) {
		this.model = model;
	}

	public AccentModel getModel() {
		return model;
	}

	@Override
	public void buildChildren() {
		if (model.getBase() != null && model.getBase().getElement() != null) {
			if (model.getBase().getArgProperties() != null) {
				// A base that carries its own argument properties is rendered at level 1 in
				// ArgMode.Arg instead of inheriting this node's level and style. A missing base or
				// base element leaves the node with no children.
				addChild(new ElementNode(model.getBase().getElement(), graphicsContext, colorScheme, 1, ArgMode.Arg));
			} else {
				addChild(new ElementNode(model.getBase().getElement(), graphicsContext, colorScheme, level, mathStyle));
			}
		}
	}

}
