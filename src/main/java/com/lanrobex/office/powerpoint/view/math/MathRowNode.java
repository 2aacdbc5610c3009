/*
 * Turns one MathRow into a node whose children are ElementNodes, one for each reference that has
 * an element, all built in the constructor. MatrixNode reads these children as its grid cells and
 * sizes, places and draws them itself.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.ModelRef;
import com.lanrobex.office.powerpoint.model.math.MathRow;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class MathRowNode extends MathNode {
	private MathRow source;

	public MathRowNode(MathRow source, GraphicsContext graphicsContext,
			ColorResolver resolver, int level, ArgMode mathStyle) {
		super(graphicsContext, resolver, level, mathStyle);
		this.source = source;
		buildChildren();
	}

	@Override
	public void draw(float parentX, float parentY, Canvas canvas) {

	}

	public void setSource(MathRow source) {
		this.source = source;
	}

	public MathRow getSource() {
		return this.source;
	}

	@Override
	public void buildChildren() {
		for (ModelRef m : source.getElements()) {
			// Skipping null elements can leave fewer children than references, and MatrixNode
			// compares this count with its column count before using the row.
			if (m.getElement() != null) {
				addChild(new ElementNode(m.getElement(), graphicsContext,
						colorScheme, level, mathStyle));
			}
		}
	}

}
