/*
 * Holds a MathSymbol source with no children and draws nothing. The constructor calls relayout
 * without calling buildChildren. Any size the node has comes from the inherited layout methods,
 * since none are overridden here.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.elements.MathSymbol;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class SpacerNode extends MathNode {

	private MathSymbol source;

	public SpacerNode(MathSymbol source, GraphicsContext graphicsContext,
			ColorResolver resolver, int level, ArgMode mathStyle) {
		super(graphicsContext, resolver, level, mathStyle);
		this.source = source;
		// setSource later only swaps the field and does not lay the node out again.
		relayout();
	}

	@Override
	public void draw(float parentX, float parentY, Canvas canvas) {
	}

	public void setSource(MathSymbol source) {
		this.source = source;
	}

	public MathSymbol getSource() {
		return this.source;
	}

	@Override
	public void buildChildren() {

	}

}
