/*
 * Lays out and paints a fraction whose two children are the numerator and then the denominator.
 * The fraction type picks one of four arrangements: stacked with a bar, stacked without one,
 * linear with a slash between, or skewed side by side. measure sizes the node from the children's
 * metrics, positionChildren places the children using those sizes, and draw paints the children
 * and then the separator. When the fraction has run properties, each pass applies them to
 * textStyle first, so unit and font sizes come from the fraction itself.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.elements.FractionElement;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.math.element.type.FractionType;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class FractionNode extends MathNode {

	private FractionElement fraction;
	/**
	 * Stays null when the fraction has no control properties. In that case measure,
	 * positionChildren and draw match none of their type branches, and only the children are
	 * drawn.
	 */
	private FractionType fractionType;
	/**
	 * Y of the bar, measured from the node's top. measure sets it for the stacked types and draw
	 * reads it.
	 */
	private float barY;

	public FractionNode(FractionElement fraction,
			GraphicsContext graphicsContext, ColorResolver colorScheme,
			int level, ArgMode argMode) {
		super(graphicsContext, colorScheme, level, argMode);

		this.fraction = fraction;
		if (fraction.getControlProperties() != null) {
			this.fractionType = fraction.getType().getValue();
		}
		buildChildren();
		relayout();
	}

	@Override
	public void measure() {
		if (fraction.getControlProperties() != null
				&& fraction.getControlProperties().getRunProperties() != null) {
			applyTextProps(fraction.getControlProperties().getRunProperties(),
					colorScheme, level, mathStyle);
		}

		// Children are read by index, so the numerator and denominator must both have been built.
		// Their own layout runs first because this node's metrics come from theirs.
		MathNode num = getChild(0);
		MathNode den = getChild(1);
		num.relayout();
		den.relayout();

		/* bar / noBar: numerator stacked over denominator */
		if (FractionType.bar == fractionType
				|| FractionType.noBar == fractionType) {
			float numWidth = num.getWidth();
			float denWidth = den.getWidth();
			this.width = (numWidth > denWidth ? numWidth : denWidth);

			/* ascentの計算 */
			float shift = textStyle.getUnitSize() + textStyle.getUnitSize();
			// With unit size u, shift is 2u, and the ascent starts at num.ascent + 2.45u. If the
			// numerator's descent exceeds 0.7u, the excess is added. Example with u=4, num ascent
			// 20 and descent 5: 20+7+2.8 = 29.8, plus 5-2.8 gives 32. barY is then 32-5.4 = 26.6,
			// just below the numerator's bottom at 25.
			this.ascent = num.getAscent() + textStyle.getUnitSize() * 1.75f;

			this.ascent += shift * 0.35f;
			if ((shift * 0.35f) < num.getDescent())
				this.ascent += num.getDescent() - (shift * 0.35f);

			/* descentの計算 */
			this.descent = den.getDescent() + 1.4f * shift;
			// The descent is at least den.descent + 2.8u, but large enough that the denominator's
			// top is at most 1.5u above the baseline.
			if (den.getHeight() - shift * 0.75f > this.descent) {
				this.descent = den.getHeight() - shift * 0.75f;
			}

			this.height = this.ascent + this.descent;
			this.barY = this.ascent - textStyle.getUnitSize() * 1.35f;
		} else if (FractionType.lin == fractionType) {

			float numWidth = num.getWidth();
			float denWidth = den.getWidth();
			// Linear layout: draw puts the slash in the 2.45u gap between the parts, and the
			// ascent and descent take the larger of the two parts' values.
			this.width = numWidth + textStyle.getUnitSize() * 2.45f + denWidth;

			this.ascent = (num.getAscent() > den.getAscent() ? num.getAscent()
					: den.getAscent());
			this.descent = (num.getDescent() > den.getDescent() ? num
					.getDescent() : den.getDescent());
			this.height = this.ascent + this.descent;

		} else if (FractionType.skw == fractionType) {

			float numWidth = num.getWidth();
			float denWidth = den.getWidth();
			// Skewed layout: the parts sit 0.75u apart, the height is the two heights summed, and
			// the baseline lies 0.75u below the numerator's bottom.
			this.width = numWidth + textStyle.getUnitSize() * 3.0f / 4.0f + denWidth;

			this.height = num.getHeight() + den.getHeight();
			this.ascent = num.getHeight() + textStyle.getUnitSize() * 0.75f;
			this.descent = this.height - this.ascent;
		}
	}

	@Override
	public void draw(float tx, float ty, Canvas canvas) {

		MathNode num = getChild(0);
		MathNode den = getChild(1);
		// The children are painted first. The fraction's properties are applied afterwards, so the
		// separator uses the fraction's own unit size, font size and paint.
		num.draw(num.x + tx, num.y + ty, canvas);
		den.draw(den.x + tx, den.y + ty, canvas);

		if (fraction.getControlProperties() != null
				&& fraction.getControlProperties().getRunProperties() != null) {
			applyTextProps(fraction.getControlProperties().getRunProperties(),
					colorScheme, level, mathStyle);
			setupPaint(fraction.getControlProperties().getRunProperties(),
					colorScheme, level, mathStyle);
		}

		float x1, y1, x2, y2;
		if (FractionType.bar == this.fractionType
				|| FractionType.noBar == this.fractionType) {
			if (FractionType.bar == fractionType) {
				x1 = tx;
				y1 = this.barY + ty;
				x2 = this.width + tx;
				y2 = this.barY + ty;
				canvas.drawLine(x1, y1, x2, y2, paint);
			}
		} else if (FractionType.lin == fractionType) {

			// When the taller part is between 1 and 1.1 font sizes, the slash runs from the
			// numerator's bottom-right corner to its top, h further right. Otherwise it is centred
			// u above the baseline and reaches one font size above and below that point.
			float h = textStyle.getUnitSize() * 2.45f;
			float max = num.getHeight() > den.getHeight() ? num.getHeight()
					: den.getHeight();
			float fontSize = textStyle.getFontSize();

			/* height close to the font size */
			if (fontSize <= max && max <= fontSize * 1.1f) {
				x1 = num.x + tx + num.getWidth();
				y1 = num.y + ty + num.getHeight();
				x2 = num.x + tx + num.getWidth() + h;
				y2 = num.y + ty;
				canvas.drawLine(x1, y1, x2, y2, paint);

			} else {
				x1 = num.x + tx + num.getWidth();
				y1 = this.ascent + ty - textStyle.getUnitSize() + fontSize;

				x2 = num.x + tx + num.getWidth() + h;
				y2 = this.ascent + ty - textStyle.getUnitSize() - fontSize;
				canvas.drawLine(x1, y1, x2, y2, paint);
			}

		} else if (FractionType.skw == fractionType) {

			float max = num.getHeight() > den.getHeight() ? num.getHeight()
					: den.getHeight();
			float fontSize = textStyle.getFontSize();

			/* height close to the font size */
			if (fontSize <= max && max <= fontSize * 1.1f) {
				// Uses the same height test as the linear case. Here the slash starts 0.45u inside
				// the numerator and ends 0.45u past the gap. Taller parts get an overhang of u on
				// each side and a span of two font sizes.
				x1 = num.x + tx + num.getWidth() - textStyle.getUnitSize() * 0.45f;
				y1 = this.ascent + ty - textStyle.getUnitSize() + fontSize * 0.45f;

				x2 = num.x + tx
						+ num.getWidth() + textStyle.getUnitSize() * 3.0f / 4.0f
						+ textStyle.getUnitSize() * 0.45f;
				y2 = this.ascent + ty - textStyle.getUnitSize() - fontSize * 0.45f;
				canvas.drawLine(x1, y1, x2, y2, paint);

			} else {
				x1 = num.x + tx + num.getWidth() - textStyle.getUnitSize();
				y1 = this.ascent + ty - textStyle.getUnitSize() + fontSize;

				x2 = num.x + tx + num.getWidth() + textStyle.getUnitSize() * 3.0f / 4.0f
						+ textStyle.getUnitSize();
				y2 = this.ascent + ty - textStyle.getUnitSize() - fontSize;
				canvas.drawLine(x1, y1, x2, y2, paint);
			}
		}
	}

	public void setFraction(FractionElement fraction) {
		this.fraction = fraction;
	}

	@Override
	public void positionChildren() {

		if (fraction.getControlProperties() != null
				&& fraction.getControlProperties().getRunProperties() != null) {
			applyTextProps(fraction.getControlProperties().getRunProperties(),
					colorScheme, level, mathStyle);
		}

		MathNode num = getChild(0);
		MathNode den = getChild(1);

		if (FractionType.bar == fractionType || FractionType.noBar == fractionType) {
			// Stacked: both parts are centred horizontally, with the numerator at the top and the
			// denominator flush with the bottom edge.
			num.setX((this.width - num.getWidth()) / 2.0f);
			den.setX((this.width - den.getWidth()) / 2.0f);

			num.setY(y);
			den.setY(y + this.height - den.getHeight());

		} else if (FractionType.lin == fractionType) {

			num.setX(x);
			den.setX(x + num.getWidth() + textStyle.getUnitSize() * 2.45f);

			// 分数の上下位置
			if (num.getHeight() == den.getHeight()) {
				num.setY(y);
				den.setY(y);
			} else if (num.getHeight() < den.getHeight()) {
				den.setY(y);
				num.setY(this.ascent - num.getAscent());
			} else if (num.getHeight() > den.getHeight()) {
				num.setY(y);
				den.setY(this.ascent - den.getAscent());
			}

		} else if (FractionType.skw == fractionType) {

			num.setX(x);
			// The denominator starts 1.9u above the numerator's bottom, so the two parts overlap
			// vertically.
			den.setX(x + num.getWidth() + textStyle.getUnitSize() * 3.0f / 4.0f);

			num.setY(y);
			den.setY(y + num.getHeight() - textStyle.getUnitSize() * 1.9f);
		}
	}

	public FractionElement getFraction() {
		return fraction;
	}

	@Override
	public void buildChildren() {
		// The numerator is added before the denominator, which is the index order the layout code
		// reads. A part with no element adds no child.
		if (fraction.getNumerator() != null
				&& fraction.getNumerator().getElement() != null) {
			addChild(new ElementNode(fraction.getNumerator().getElement(),
					graphicsContext, colorScheme, level, mathStyle));
		}
		if (fraction.getDenominator() != null
				&& fraction.getDenominator().getElement() != null) {
			addChild(new ElementNode(fraction.getDenominator().getElement(),
					graphicsContext, colorScheme, level, mathStyle));
		}
	}
}
