/*
 * Turns a RowGroup into a vertical stack of RowNode children, one per row element, built once in
 * the constructor. Drawing walks the children in order and places each one below the previous by
 * adding its height. A row that reports itself centred is offset horizontally inside this node's
 * width.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.model.RowGroup;
import com.lanrobex.office.powerpoint.math.RowElement;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class GroupNode extends MathNode {
	private RowGroup source;

	public GroupNode(RowGroup source, GraphicsContext graphicsContext,
			ColorResolver resolver, int level, ArgMode mathStyle) {
		super(graphicsContext, resolver, level, mathStyle);
		this.source = source;
		// Children are created here, so the source must be non-null with its rows readable at
		// construction; setSource only swaps the field and does not rebuild them.
		buildChildren();
	}

	@Override
	public void draw(float parentX, float parentY, Canvas canvas) {
		int count = getChildCount();
		// Every child starts at parentX, a centred row in the middle of the width. y moves by
		// each child's height.
		for (int c = 0; c < count; c++) {
			MathNode child = getChild(c);
			// The cast holds because buildChildren adds only RowNode instances; with this width at
			// 100 and a centred child 40 wide, the child is drawn at parentX + 30.
			child.draw(((RowNode) child).getRow().isCentred() ? parentX + (getWidth() - child.getWidth()) / 2 : parentX,
					parentY, canvas);
			// rows are stacked vertically
			parentY += child.getHeight();
		}
	}

	public void setSource(RowGroup source) {
		this.source = source;
	}

	public RowGroup getSource() {
		return this.source;
	}

	@Override
	public void buildChildren() {
		for (RowElement element : source.getRows()) {
			addChild(new RowNode(element, graphicsContext, colorScheme, level,
					mathStyle));
		}
	}

}
