package com.lanrobex.office.powerpoint.view.math;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.elements.MathRun;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * Lays out the base of a box as one unit. Measuring and drawing are left to MathNode.
 */
public class RunNode extends MathNode {

	private MathRun run;

	public RunNode(MathRun run, GraphicsContext graphicsContext, ColorResolver colorScheme, int level,
			ArgMode mathStyle) {
		super(graphicsContext, colorScheme, level, mathStyle);
		this.run = run;
		buildChildren();
		relayout();
	}

	@Override
	public void buildChildren() {
		if (run.getBase() != null && run.getBase().getElement() != null) {
			addChild(new ElementNode(run.getBase().getElement(), graphicsContext, colorScheme, level, mathStyle));
		}
	}
}
