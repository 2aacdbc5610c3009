/*
 * Lays out and draws a radical: the radicand, an optional degree, the radical sign and a bar over
 * the radicand. buildChildren adds the base as child 0 and, unless the degree is hidden, the
 * degree one level deeper as child 1; measure, positionChildren and draw all rely on that order.
 * Sizes scale with the text descent, so each of those three methods reapplies the control
 * properties, when present, before reading textStyle.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.elements.MathRadical;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class Radical extends MathNode {

	private MathRadical radical;

	private boolean degreeHidden;

	public Radical(MathRadical radical, GraphicsContext graphicsContext, ColorResolver resolver, int level, ArgMode argMode) {
		super(graphicsContext, resolver, level, argMode);
		this.radical = radical;
		degreeHidden = radical.getRadicalProperties().isDegreeHidden();
		buildChildren();
		relayout();
	}

	// Draws the radical sign as four connected segments inside the given box
	private void drawRadicalSign(float x1, float y1, float x2, float y2, Canvas canvas) {
		// For a box 11 wide and 24 tall from y1 = 0 the points are (0, 20), (2.44, 18), (4.89,
		// 24), (9.78, 0) and (11, 0): a short rise, a drop to the bottom, a long climb and a top
		// stroke.
		float w = x2 - x1;
		float h = y2 - y1;
		PointF p1 = new PointF(x1, y1 + 5.0f / 6.0f * h);
		PointF p2 = new PointF(x1 + 2.0f / 9.0f * w, p1.y - 1.0f / 12.0f * h);
		PointF p3 = new PointF(x1 + 4.0f / 9.0f * w, y1 + h);
		PointF p4 = new PointF(x1 + 8.0f / 9.0f * w, y1);
		PointF p5 = new PointF(x2, y1);
		// A square cap extends each segment end by half the stroke width so joints close; the
		// setting stays on paint for the overbar.
		paint.setStrokeCap(Paint.Cap.SQUARE);
		canvas.drawLine(p1.x, p1.y, p2.x, p2.y, paint);
		canvas.drawLine(p2.x, p2.y, p3.x, p3.y, paint);
		canvas.drawLine(p3.x, p3.y, p4.x, p4.y, paint);
		canvas.drawLine(p4.x, p4.y, p5.x, p5.y, paint);
	}

	@Override
	public void measure() {
		if (radical.getControlProperties() != null && radical.getControlProperties().getProperties() != null)
			applyTextProps(radical.getControlProperties().getProperties(), colorScheme, level, mathStyle);
		float textHeight = 2.75f * textStyle.getDescent();
		if (degreeHidden) {
			MathNode child = getChild(0);
			child.relayout();
			width = textHeight + child.getWidth();
			// With descent 4, child height 20 and child descent 5 this gives height 28, descent 9
			// and ascent 19.
			height = child.getHeight() + 2.0f * textStyle.getDescent();
			descent = child.getDescent() + textStyle.getDescent();
			ascent = height - descent;
		} else {
			MathNode degree = getChild(0);
			MathNode minus = getChild(1);
			degree.relayout();
			minus.relayout();
			// Here child 0 is the base and child 1 the degree, which sits 0.6 sign widths before
			// the base and so overlaps the sign's left part.
			width = minus.getWidth() + 0.6f * textHeight + degree.getWidth();
			ascent = degree.getAscent() + textStyle.getDescent();
			// With descent 4, base ascent 15 and degree height 8, both candidates for ascent come
			// to 19.
			float a = minus.getHeight() + textHeight;
			if (a > ascent)
				ascent = a;
			descent = degree.getDescent() + textStyle.getDescent();
			if (descent < 0.6f * textHeight)
				descent = 0.6f * textHeight;
			height = ascent + descent;
		}
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		if (radical.getControlProperties() != null && radical.getControlProperties().getProperties() != null) {
			applyTextProps(radical.getControlProperties().getProperties(), colorScheme, level, mathStyle);
			setupPaint(radical.getControlProperties().getProperties(), colorScheme, level, mathStyle);
		}
		MathNode child = getChild(0);
		child.draw(child.x + x, child.y + y, canvas);
		if (!degreeHidden) {
			MathNode minus = getChild(1);
			minus.draw(minus.x + x, minus.y + y, canvas);
		}
		float width = 2.75f * textStyle.getDescent();
		float radicalHeight = 0.25f * textStyle.getDescent();
		// The sign ends at the child's left edge, and its top is level with the overbar,
		// radicalHeight above the child.
		float rx = child.x + x - width;
		float ry = child.y + y - radicalHeight;
		float rw = width;
		float rh = child.getHeight();
		drawRadicalSign(rx, ry, rx + rw, ry + rh + radicalHeight, canvas);
		canvas.drawLine(x + child.x, y + child.y - radicalHeight, x + child.x + child.width, y + child.y - radicalHeight, paint);
	}

	public void setRadical(MathRadical radical) {
		this.radical = radical;
	}

	@Override
	public void positionChildren() {
		if (radical.getControlProperties() != null && radical.getControlProperties().getProperties() != null)
			applyTextProps(radical.getControlProperties().getProperties(), colorScheme, level, mathStyle);
		float textHeight = 2.75f * textStyle.getDescent();
		MathNode degree;
		if (degreeHidden) {
			degree = getChild(0);
			degree.setX(x + textHeight);
		} else {
			degree = getChild(0);
			MathNode minus = getChild(1);
			minus.setX(x);
			// Puts the degree's bottom one sign width above the baseline; with ascent 19, degree
			// height 8 and descent 4 its top lands at 0.
			minus.setY(ascent - minus.getHeight() - textHeight);
			degree.setX(x + minus.getWidth() + 0.6f * textHeight);
		}
		degree.setY(ascent - degree.getAscent());
	}

	public MathRadical getRadical() {
		return radical;
	}

	@Override
	public void buildChildren() {
		if (radical.getBase() != null && radical.getBase().getContent() != null)
			addChild(new ElementNode(radical.getBase().getContent(), graphicsContext, colorScheme, level, mathStyle));
		if (!degreeHidden) {
			if (radical.getDegree() != null && radical.getDegree().getContent() != null)
				addChild(new ElementNode(radical.getDegree().getContent(), graphicsContext, colorScheme, level + 1, ArgMode.Rad));
		}
	}

}
