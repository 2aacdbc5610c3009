/*
 * Places a superscript and a subscript before a base, with both scripts ending where the base
 * begins. buildChildren adds the children in the order base, superscript, subscript, and measure,
 * positionChildren and draw fetch them by those indexes. measure computes upperGap, the height of
 * the superscript's top above the baseline, and lowerGap, the depth of the subscript's bottom
 * below it; positionChildren uses these for the vertical positions and the wider script's width
 * for the horizontal ones.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.elements.MathPrime;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class UpperLowerScript extends MathNode {

	private MathPrime scripts;

	private float upperGap;

	private float lowerGap;

	public UpperLowerScript(MathPrime scripts, GraphicsContext graphicsContext, ColorResolver colorScheme, int level, ArgMode argMode) {
		super(graphicsContext, colorScheme, level, argMode);
		this.scripts = scripts;
		buildChildren();
		relayout();
	}

	@Override
	public void measure() {
		if (scripts.getControlProperties() != null && scripts.getControlProperties().getProperties() != null)
			applyTextProps(scripts.getControlProperties().getProperties(), colorScheme, level, mathStyle);
		MathNode sup = getChild(1);
		MathNode sub = getChild(2);
		MathNode base = getChild(0);
		sup.relayout();
		sub.relayout();
		base.relayout();
		float superWidth = sup.getWidth();
		float subWidth = sub.getWidth();
		width = base.getWidth() + (superWidth > subWidth ? superWidth : subWidth);
		// Spacing unit: 2.75 times the text descent, so 11 for a descent of 4.
		float h = 2.75f * textStyle.getDescent();
		// With h 11, superscript ascent 9 and height 12, and base ascent 16, this gives 15.05,
		// which the second bound raises to 16.2, leaving the superscript's bottom 4.2 above the
		// baseline.
		upperGap = sup.getAscent() + 0.55f * h;
		if (upperGap < sup.getAscent() + base.getAscent() - 0.80f * h)
			upperGap = sup.getAscent() + base.getAscent() - 0.80f * h;
		if (upperGap - sup.getHeight() < 0.25f * h)
			upperGap = 0.25f * h + sup.getHeight();
		// With h 11, subscript descent 3 and height 12, and base descent 4, this gives 6.85, above
		// the 5.1 floor, with the subscript's top 5.15 above the baseline, under the 8.8 cap.
		lowerGap = sub.getDescent() + 0.35f * h;
		if (lowerGap < base.getDescent() + 0.1f * h)
			lowerGap = base.getDescent() + 0.1f * h;
		if (sub.getHeight() - lowerGap > 0.8f * h)
			lowerGap = sub.getHeight() - 0.8f * h;
		ascent = upperGap > base.getAscent() ? upperGap : base.getAscent();
		descent = lowerGap > base.getDescent() ? lowerGap : base.getDescent();
		height = ascent + descent;
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		MathNode sup = getChild(1);
		MathNode sub = getChild(2);
		MathNode base = getChild(0);
		sup.draw(sup.x + x, sup.y + y, canvas);
		sub.draw(sub.x + x, sub.y + y, canvas);
		base.draw(base.x + x, base.y + y, canvas);
	}

	public void setScripts(MathPrime scripts) {
		this.scripts = scripts;
	}

	@Override
	public void positionChildren() {
		MathNode sup = getChild(1);
		MathNode sub = getChild(2);
		MathNode base = getChild(0);

		// scripts stand before the base, aligned to its left edge
		float superWidth = sup.getWidth();
		float subWidth = sub.getWidth();
		// The narrower script shifts right by the width difference so that both scripts end at the
		// base's left edge; with superscript width 10 and subscript width 6, the superscript
		// starts at x, the subscript at x + 4 and the base at x + 10.
		if (superWidth == subWidth) {
			sup.setX(x);
			sup.setY(ascent - upperGap);
			sub.setX(x);
			sub.setY(ascent + lowerGap - sub.getHeight());
			base.setX(x + superWidth);
			base.setY(ascent - base.getAscent());
		} else if (superWidth > subWidth) {
			sup.setX(x);
			sup.setY(ascent - upperGap);
			sub.setX(x + superWidth - subWidth);
			sub.setY(ascent + lowerGap - sub.getHeight());
			base.setX(x + superWidth);
			base.setY(ascent - base.getAscent());
		} else if (subWidth > superWidth) {
			sub.setX(x);
			sub.setY(ascent + lowerGap - sub.getHeight());
			sup.setX(x + subWidth - superWidth);
			sup.setY(ascent - upperGap);
			base.setX(x + subWidth);
			base.setY(ascent - base.getAscent());
		}
	}

	public MathPrime getScripts() {
		return scripts;
	}

	@Override
	public void buildChildren() {
		if (scripts.getBase() != null && scripts.getBase().getContent() != null)
			addChild(new ElementNode(scripts.getBase().getContent(), graphicsContext, colorScheme, level, mathStyle));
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
