/*
 * Lays out a base expression with a limit centred above it. buildChildren creates an ElementNode
 * for the base at the current level and one for the limit at level + 1 in Lim mode; measure
 * relayouts both and sizes the box from them, and positionChildren centres the narrower child over
 * the wider one, putting the limit at the top and the base below it.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.elements.UpperLimitElement;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class UpperLimitNode extends MathNode {

	private UpperLimitElement element;

	public UpperLimitNode(UpperLimitElement element, GraphicsContext context,
			ColorResolver colorScheme, int level, ArgMode mathStyle) {
		super(context, colorScheme, level, mathStyle);
		this.element = element;
		// element must be set before this call, and measure reads children 0 and 1, so both must
		// have been built.
		buildChildren();
		relayout();
	}

	@Override
	public void measure() {
		MathNode num = this.getChild(0);
		MathNode den = this.getChild(1);
		num.relayout();
		den.relayout();

		float nw = num.getWidth();
		float dw = den.getWidth();
		float ah = den.getHeight();
		if (element.getProperties() != null && element.getProperties().getParagraphInfo() != null) {
			this.applyTextProps(element.getProperties().getParagraphInfo(), colorScheme, level, mathStyle);
		}
		this.textStyle.update();

		if (nw >= dw) {
			this.width = nw;
		} else if (nw < dw) {
			this.width = dw;
		} else {
			return;
		}
		// The limit sits above the base, so ascent is the base ascent plus the whole limit height:
		// base ascent 12, descent 4 and limit height 8 give ascent 20, descent 4, height 24.
		this.ascent = ah + num.getAscent();
		this.descent = num.getDescent();
		this.height = ascent + descent;
	}

	@Override
	public void draw(float offx, float offy, Canvas canvas) {
		MathNode num = this.getChild(0);
		MathNode dom = this.getChild(1);
		num.draw(num.x + offx, num.y + offy, canvas);
		dom.draw(dom.x + offx, dom.y + offy, canvas);
	}

	public void setElement(UpperLimitElement element) {
		this.element = element;
	}

	@Override
	public void positionChildren() {
		MathNode num = this.getChild(0);
		MathNode den = this.getChild(1);
		float nw = num.getWidth();
		float dw = den.getWidth();
		if (nw >= dw) {
			num.setX(this.x);
			num.setY(this.ascent - num.getAscent());
			// Centres the narrower child: base width 30 and limit width 10 put the limit at x +
			// 10.
			den.setX(this.x + nw / 2 - dw / 2);
			den.setY(y);
		} else if (nw < dw) {
			den.setX(this.x);
			den.setY(y);
			num.setX(this.x + dw / 2 - nw / 2);
			num.setY(this.ascent - num.getAscent());
		}
	}

	public UpperLimitElement getElement() {
		return element;
	}

	@Override
	public void buildChildren() {
		if (element.getBase() != null && element.getBase().getContent() != null) {
			this.addChild(new ElementNode(element.getBase().getContent(),
					graphicsContext, colorScheme, level, mathStyle));
		}
		if (element.getLimit() != null && element.getBase().getContent() != null) {
			this.addChild(new ElementNode(element.getLimit().getContent(),
					graphicsContext, colorScheme, level + 1, ArgMode.Lim));
		}
	}

}
