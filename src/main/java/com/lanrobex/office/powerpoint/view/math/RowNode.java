/*
 * Turns a row of elements into one child ElementNode per element, in the row's order and at the
 * row's level and style. Layout comes from MathNode, and draw only passes through to it.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.ElementModel;
import com.lanrobex.office.powerpoint.math.RowElement;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class RowNode extends MathNode {

	private RowElement row;

	public RowNode(RowElement row, GraphicsContext graphicsContext,
			ColorResolver colorScheme, int level, ArgMode argMode) {
		super(graphicsContext, colorScheme, level, argMode);

		this.row = row;
		buildChildren();
		relayout();
	}

	@Override
	public void draw(float tx, float ty, Canvas canvas) {
		super.draw(tx, ty, canvas);
	}

	public void setRow(RowElement row) {
		this.row = row;
	}

	public RowElement getRow() {
		return row;
	}

	@Override
	public void buildChildren() {
		// An empty row builds no children.
		for (ElementModel eleModel : row.getElements()) {
			addChild(new ElementNode(eleModel, graphicsContext, colorScheme,
					level, mathStyle));
		}
	}

}
