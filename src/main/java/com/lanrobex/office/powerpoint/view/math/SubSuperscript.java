/*
 * Places a superscript and a subscript after a base, both starting at the base's right edge.
 * buildChildren fixes the child order base, superscript, subscript, and measure, positionChildren
 * and draw read the children by those indexes. measure computes upperGap, the height of the
 * superscript's top above the baseline, and lowerGap, the depth of the subscript's bottom below
 * it; positionChildren turns them into offsets, and draw adds the node's origin.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.elements.MathSpacing;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class SubSuperscript extends MathNode {

	private MathSpacing scripts;

	private float upperGap;

	private float lowerGap;

	public SubSuperscript(MathSpacing scripts, GraphicsContext graphicsContext, ColorResolver colorScheme, int level, ArgMode argMode) {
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
		MathNode sup = getChild(1);
		MathNode sub = getChild(2);
		base.relayout();
		sup.relayout();
		sub.relayout();
		float superWidth = sup.getWidth();
		float subWidth = sub.getWidth();
		width = base.getWidth() + (superWidth > subWidth ? superWidth : subWidth);
		// The spacing unit here is 3.75 times the text descent, so a descent of 4 gives h = 15.
		float h = 3.75f * textStyle.getDescent();
		// With superscript ascent 9 and height 12, base ascent 16 and h 15 this gives 17.25; the
		// second bound, 13, does not raise it, and the superscript's bottom at 5.25 clears the
		// 3.75 floor.
		upperGap = sup.getAscent() + 0.55f * h;
		if (upperGap < sup.getAscent() + base.getAscent() - 0.80f * h)
			upperGap = sup.getAscent() + base.getAscent() - 0.80f * h;
		if (upperGap - sup.getHeight() < 0.25f * h)
			upperGap = 0.25f * h + sup.getHeight();
		// With subscript descent 3 and height 12, base descent 4 and h 15 this gives 8.25, above
		// the 5.5 floor, and the subscript's top rises 3.75, under the 12 cap.
		lowerGap = sub.getDescent() + 0.35f * h;
		if (lowerGap < base.getDescent() + 0.1f * h)
			lowerGap = base.getDescent() + 0.1f * h;
		if (sub.getHeight() - lowerGap > 0.8f * h)
			lowerGap = sub.getHeight() - 0.8f * h;
		// The node's extent covers both scripts and the base.
		ascent = upperGap > base.getAscent() ? upperGap : base.getAscent();
		descent = lowerGap > base.getDescent() ? lowerGap : base.getDescent();
		height = ascent + descent;
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		MathNode base = getChild(0);
		MathNode sup = getChild(1);
		MathNode sub = getChild(2);
		base.draw(base.x + x, base.y + y, canvas);
		sup.draw(sup.x + x, sup.y + y, canvas);
		sub.draw(sub.x + x, sub.y + y, canvas);
	}

	public void setScripts(MathSpacing scripts) {
		this.scripts = scripts;
	}

	@Override
	public void positionChildren() {
		MathNode base = getChild(0);
		MathNode sup = getChild(1);
		MathNode sub = getChild(2);
		
		base.setX(x);
		base.setY(ascent - base.getAscent());
		sup.setX(x + base.getWidth());
		sup.setY(ascent - upperGap);
		sub.setX(x + base.getWidth());
		sub.setY(ascent + lowerGap - sub.getHeight());
	}

	public MathSpacing getScripts() {
		return scripts;
	}

	@Override
	public void buildChildren() {
		if (scripts.getBase() != null && scripts.getBase().getContent() != null)
			addChild(new ElementNode(scripts.getBase().getContent(), graphicsContext, colorScheme, level, mathStyle));
		// The subscript gets the same level as the superscript, one above this node's own level.
		if (scripts.getSuperscript() != null && scripts.getSuperscript().getContent() != null)
			addChild(new ElementNode(scripts.getSuperscript().getContent(), graphicsContext, colorScheme, level + 1, ArgMode.Sup));
		if (scripts.getSubscript() != null && scripts.getSubscript().getContent() != null)
			addChild(new ElementNode(scripts.getSubscript().getContent(), graphicsContext, colorScheme, level + 1, ArgMode.Sub));
	}
	
	@Override
	public void relayout() {
		// Clears the gaps from the previous measure before the inherited relayout runs.
		upperGap = 0.0f;
		lowerGap = 0.0f;
		super.relayout();
	}

}
