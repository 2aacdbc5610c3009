/*
 * Stacks a base expression over a limit expression and centres the narrower one against the wider.
 * measure takes the wider width, keeps the base's ascent so the baseline stays the base's, and
 * adds the limit's height to the descent. positionChildren then puts the base at the top and the
 * limit flush with the bottom edge.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.elements.LimitElement;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class LimitNode extends MathNode {

	private LimitElement limit;

	public LimitNode(LimitElement limit, GraphicsContext graphicsContext,
			ColorResolver colorScheme, int level, ArgMode argMode) {
		super(graphicsContext, colorScheme, level, argMode);

		this.limit = limit;
		buildChildren();
		relayout();
	}

	@Override
	public void measure() {
		MathNode base = getChild(0);
		MathNode lim = getChild(1);

		base.relayout();
		lim.relayout();

		float baseWidth = base.getWidth();
		float limWidth = lim.getWidth();
		float limHeight = lim.getHeight();

		if (limit.getControlProperties() != null
				&& limit.getControlProperties().getRunProperties() != null) {
			applyTextProps(limit.getControlProperties().getRunProperties(),
					colorScheme, level, mathStyle);
		}
		float h = textStyle.getUnitSize();

		// Both branches give the same ascent and height. Only the width differs.
		if (baseWidth >= limWidth) {

			this.width = baseWidth;
			this.ascent = base.getAscent();
			this.height = base.getHeight() + lim.getHeight();
			this.descent = this.height - this.ascent;

		} else if (baseWidth < limWidth) {
			this.width = limWidth;
			this.ascent = base.getAscent();
			this.height = base.getHeight() + lim.getHeight();
			this.descent = this.height - this.ascent;
		}
	}

	@Override
	public void draw(float tx, float ty, Canvas canvas) {

		MathNode base = getChild(0);
		MathNode lim = getChild(1);
		base.draw(base.x + tx, base.y + ty, canvas);
		lim.draw(lim.x + tx, lim.y + ty, canvas);
	}

	public void setLimit(LimitElement limit) {
		this.limit = limit;
	}

	@Override
	public void positionChildren() {

		MathNode base = getChild(0);
		MathNode lim = getChild(1);

		float baseWidth = base.getWidth();
		float limWidth = lim.getWidth();

		if (baseWidth >= limWidth) {

			base.setX(x);
			// The ascent here equals the base's ascent, so this offset is zero and the base sits
			// at the top.
			base.setY(this.ascent - base.getAscent());
			// Example: with the base 30 wide and the limit 20 wide, the limit starts at x + 15 -
			// 10 = x + 5.
			lim.setX(x
					+ baseWidth
					/ 2
					- limWidth
					/ 2);
			lim.setY(this.height - lim.getHeight());

		} else if (baseWidth < limWidth) {

			lim.setX(x);
			lim.setY(this.height - lim.getHeight());
			base.setX(x
					+ limWidth
					/ 2
					- baseWidth
					/ 2);
			base.setY(this.ascent - base.getAscent());
		}
	}

	public LimitElement getLimit() {
		return limit;
	}

	@Override
	public void buildChildren() {
		// The base is added first and the limit second, and measure and positionChildren read them
		// by that index.
		if (limit.getBase() != null && limit.getBase().getElement() != null) {
			addChild(new ElementNode(limit.getBase().getElement(),
					graphicsContext, colorScheme, level, mathStyle));
		}
		if (limit.getLimit() != null && limit.getLimit().getElement() != null) {
			// The limit is built one level deeper in Lim mode.
			addChild(new ElementNode(limit.getLimit().getElement(),
					graphicsContext, colorScheme, level + 1, ArgMode.Lim));
		}
	}
}
