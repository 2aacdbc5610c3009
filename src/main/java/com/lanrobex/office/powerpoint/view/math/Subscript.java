/*
 * Places a subscript after a base, starting at the base's right edge. buildChildren adds the base
 * as child 0 and the subscript one level deeper as child 1, and measure, positionChildren and draw
 * read them by those indexes. measure computes gap, the depth of the subscript's bottom below the
 * baseline, which positionChildren uses to place the subscript's top.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.elements.MathOperator;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class Subscript extends MathNode {

	private MathOperator scripts;

	private float gap;

	public Subscript(MathOperator scripts, GraphicsContext graphicsContext, ColorResolver colorScheme, int level, ArgMode argMode) {
		super(graphicsContext, colorScheme, level, argMode);
		this.scripts = scripts;
		buildChildren();
		relayout();
	}

	@Override
	public void measure() {
		if (scripts.getControlProperties() != null && scripts.getControlProperties().getProperties() != null)
			applyTextProps(scripts.getControlProperties().getProperties(), colorScheme, level, mathStyle);
		MathNode base = getChild(0);
		MathNode sub = getChild(1);
		base.relayout();
		sub.relayout();
		width = base.getWidth() + sub.getWidth();
		// Spacing unit: 2.75 times the text descent, so 11 for a descent of 4.
		float h = 2.75f * textStyle.getDescent();
		// With subscript descent 3 and height 12, base descent 4 and h 11 this gives 6.85, above
		// the 5.1 floor; the subscript's top sits 5.15 above the baseline, under the 8.8 cap, and
		// descent becomes 6.85.
		gap = sub.getDescent() + 0.35f * h;
		if (gap < base.getDescent() + 0.1f * h)
			gap = base.getDescent() + 0.1f * h;
		if (sub.getHeight() - gap > 0.8f * h)
			gap = sub.getHeight() - 0.8f * h;
		// Only the base sets the ascent; the subscript's top is not counted.
		ascent = base.getAscent();
		descent = gap > base.getDescent() ? gap : base.getDescent();
		height = ascent + descent;
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		MathNode base = getChild(0);
		MathNode sub = getChild(1);
		base.draw(base.x + x, base.y + y, canvas);
		sub.draw(sub.x + x, sub.y + y, canvas);
	}

	public void setScripts(MathOperator scripts) {
		this.scripts = scripts;
	}

	@Override
	public void positionChildren() {
		MathNode base = getChild(0);
		MathNode sub = getChild(1);

		base.setX(x);
		base.setY(ascent - base.getAscent());
		sub.setX(x + base.getWidth());
		sub.setY(ascent + gap - sub.getHeight());
	}

	public MathOperator getScripts() {
		return scripts;
	}

	@Override
	public void buildChildren() {
		if (scripts.getBase() != null && scripts.getBase().getContent() != null)
			addChild(new ElementNode(scripts.getBase().getContent(), graphicsContext, colorScheme, level, mathStyle));
		if (scripts.getSubscript() != null && scripts.getSubscript().getContent() != null)
			addChild(new ElementNode(scripts.getSubscript().getContent(), graphicsContext, colorScheme, level + 1, ArgMode.Sub));
	}
	
	@Override
	public void relayout() {
		gap = 0.0f;
		super.relayout();
	}

}
