/*
 * Places a superscript after a base, starting at the base's right edge. buildChildren adds the
 * base as child 0 and the superscript one level deeper as child 1, the order that measure,
 * positionChildren and draw read by index. measure computes gap, the height of the superscript's
 * top above the baseline, and positionChildren puts that top at ascent minus gap.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.elements.MathCharacter;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class Superscript extends MathNode {

	private MathCharacter scripts;

	private float gap;

	public Superscript(MathCharacter scripts, GraphicsContext graphicsContext, ColorResolver colorScheme, int level, ArgMode argMode) {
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
		base.relayout();
		sup.relayout();
		width = base.getWidth() + sup.getWidth();
		// Spacing unit: 2.75 times the text descent.
		float h = 2.75f * textStyle.getDescent();
		// With h 11, superscript ascent 9 and height 12, and base ascent 16, this gives 15.05,
		// which the second bound raises to 16.2; the superscript's bottom then sits 4.2 above the
		// baseline, over the 2.75 floor, and ascent becomes 16.2.
		gap = sup.getAscent() + 0.55f * h;
		if (gap < sup.getAscent() + base.getAscent() - 0.80f * h)
			gap = sup.getAscent() + base.getAscent() - 0.80f * h;
		if (gap - sup.getHeight() < 0.25f * h)
			gap = 0.25f * h + sup.getHeight();
		ascent = gap > base.getAscent() ? gap : base.getAscent();
		// Only the base sets the descent.
		descent = base.getDescent();
		height = ascent + descent;
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		MathNode base = getChild(0);
		MathNode sup = getChild(1);
		base.draw(base.x + x, base.y + y, canvas);
		sup.draw(sup.x + x, sup.y + y, canvas);
	}

	public void setScripts(MathCharacter scripts) {
		this.scripts = scripts;
	}

	@Override
	public void positionChildren() {
		MathNode base = getChild(0);
		MathNode sup = getChild(1);

		base.setX(x);
		base.setY(ascent - base.getAscent());
		sup.setX(x + base.getWidth());
		sup.setY(ascent - gap);
	}

	public MathCharacter getScripts() {
		return scripts;
	}

	@Override
	public void buildChildren() {
		if (scripts.getBase() != null && scripts.getBase().getContent() != null)
			addChild(new ElementNode(scripts.getBase().getContent(), graphicsContext, colorScheme, level, mathStyle));
		if (scripts.getSuperscript() != null && scripts.getSuperscript().getContent() != null)
			addChild(new ElementNode(scripts.getSuperscript().getContent(), graphicsContext, colorScheme, level + 1, ArgMode.Sup));
	}

	@Override
	public void relayout() {
		gap = 0.0f;
		super.relayout();
	}

}
