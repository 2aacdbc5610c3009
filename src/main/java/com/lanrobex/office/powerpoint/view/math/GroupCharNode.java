/*
 * Lays out a base expression with a band one unit size tall added above or below it, and paints a
 * symbol in that band as strokes and arcs rather than as a glyph. The constructor picks the side
 * from the position attribute, falls back to the vertical position, and then defaults to below.
 * measure grows the base's metrics by the band, and positionChildren moves the base down when the
 * band is on top. draw paints the base and then the symbol inside a box one unit tall.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.elements.GroupCharElement;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.math.element.type.GroupCharPosition;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class GroupCharNode extends MathNode {

	private GroupCharElement groupChar;
	/**
	 * Only top and bot are handled. Any other value takes none of the branches in measure,
	 * positionChildren or draw.
	 */
	private GroupCharPosition position;

	public GroupCharNode(GroupCharElement groupChar,
			GraphicsContext graphicsContext, ColorResolver colorScheme,
			int level, ArgMode argMode) {
		super(graphicsContext, colorScheme, level, argMode);

		this.groupChar = groupChar;
		if (groupChar.getPosition() != null) {
			this.position = groupChar.getPosition().getValue();
		} else {
			if (groupChar.getVerticalPosition() != null) {
				this.position = groupChar.getVerticalPosition().getValue();
			} else {
				this.position = GroupCharPosition.bot;
			}
		}

		buildChildren();
		relayout();
	}

	/**
	 * Draws the symbol into the box from (xx1, yy1) to (xx2, yy2), where w and h are the box's
	 * width and height. The symbol is matched by its escaped text form, and unmatched text draws
	 * nothing. Each arrow head is two strokes running h/2 across and h/2 up or down from the tip,
	 * so they meet the shaft at 45 degrees.
	 */
	private void drawArrow(float xx1, float yy1, float xx2, float yy2,
			String arrow, Canvas canvas) {

		float w = xx2 - xx1;
		float h = yy2 - yy1;

		float x1, y1, x2, y2;
		// The square cap remains set on the paint after this call returns.
		paint.setStrokeCap(Paint.Cap.SQUARE);
		// Single line at mid-height across the full width, with the head at the left end.
		if ("\\u2190".equals(arrow)) {
			x1 = xx1;
			y1 = yy1 + h / 2;
			x2 = xx2;
			y2 = y1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx1;
			y1 = y1;
			x2 = xx1 + h / 2;
			y2 = yy1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx1;
			y1 = y1;
			x2 = xx1 + h / 2;
			y2 = yy2;
			canvas.drawLine(x1, y1, x2, y2, paint);

		} else if ("\\u2192".equals(arrow)) {
			// Same single line as above, with the head at the right end instead.
			x1 = xx1;
			y1 = yy1 + h / 2;
			x2 = xx2;
			y2 = y1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx2;
			y1 = y1;
			x2 = xx2 - h / 2;
			y2 = yy1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx2;
			y1 = y1;
			x2 = xx2 - h / 2;
			y2 = yy2;
			canvas.drawLine(x1, y1, x2, y2, paint);
		} else if ("\\u21d0".equals(arrow)) {
			// Two lines at h/4 and 3h/4 that start h/4 in from the left, where the left head
			// strokes meet them.
			x1 = xx1 + h / 4;
			y1 = yy1 + h / 4;
			x2 = xx2;
			y2 = y1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx1 + h / 4;
			y1 = yy2 - h / 4;
			x2 = xx2;
			y2 = y1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx1;
			y1 = yy1 + h / 2;
			x2 = xx1 + h / 2;
			y2 = yy1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx1;
			y1 = yy1 + h / 2;
			x2 = xx1 + h / 2;
			y2 = yy2;
			canvas.drawLine(x1, y1, x2, y2, paint);

		} else if ("\\u21d2".equals(arrow)) {
			// Same two lines, stopping h/4 short of the right end, with the head on the right.
			x1 = xx1;
			y1 = yy1 + h / 4;
			x2 = xx2 - h / 4;
			y2 = y1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx1;
			y1 = yy2 - h / 4;
			x2 = xx2 - h / 4;
			y2 = y1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx2;
			y1 = yy1 + h / 2;
			x2 = xx2 - h / 2;
			y2 = yy1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx2;
			y1 = yy1 + h / 2;
			x2 = xx2 - h / 2;
			y2 = yy2;
			canvas.drawLine(x1, y1, x2, y2, paint);

		} else if ("\\u21d4".equals(arrow)) {

			// Both lines are inset by h/4 at each end, with heads on both sides.
			x1 = xx1 + h / 4;
			y1 = yy1 + h / 4;
			x2 = xx2 - h / 4;
			y2 = y1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx1 + h / 4;
			y1 = yy2 - h / 4;
			x2 = xx2 - h / 4;
			y2 = y1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx1;
			y1 = yy1 + h / 2;
			x2 = xx1 + h / 2;
			y2 = yy1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx1;
			y1 = yy1 + h / 2;
			x2 = xx1 + h / 2;
			y2 = yy2;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx2;
			y1 = yy1 + h / 2;
			x2 = xx2 - h / 2;
			y2 = yy1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx2;
			y1 = yy1 + h / 2;
			x2 = xx2 - h / 2;
			y2 = yy2;
			canvas.drawLine(x1, y1, x2, y2, paint);

		} else if ("\\u2194".equals(arrow)) {

			// Single mid-height line with heads at both ends.
			x1 = xx1;
			y1 = yy1 + h / 2;
			x2 = xx2;
			y2 = y1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx1;
			y1 = y1;
			x2 = xx1 + h / 2;
			y2 = yy1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx1;
			y1 = y1;
			x2 = xx1 + h / 2;
			y2 = yy2;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx2;
			y1 = y1;
			x2 = xx2 - h / 2;
			y2 = yy1;
			canvas.drawLine(x1, y1, x2, y2, paint);

			x1 = xx2;
			y1 = y1;
			x2 = xx2 - h / 2;
			y2 = yy2;
			canvas.drawLine(x1, y1, x2, y2, paint);

		} else if ("\\u23de".equals(arrow)) {
			// Four quarter arcs of diameter h plus two mid-height segments: the ends curl down to
			// the bottom edge and the middle peaks at the top edge. Example with w=40 and h=4: the
			// straight parts run from 2 to 18 and from 22 to 38 past xx1, and the arcs fill 0-2,
			// 18-22 and 38-40.
			x1 = xx1;
			y1 = yy1 + h / 2;
			x2 = x1 + h;
			y2 = yy2 + h / 2;

			RectF rf1 = new RectF();
			rf1.set(x1, y1, x2, y2);
			canvas.drawArc(rf1, 180, 90, false, paint);

			y1 = yy1 + h / 2;
			x1 = xx1;
			x2 = xx1 + w / 2;
			y2 = yy1 + h / 2;
			canvas.drawLine(x1 + h / 2, y1, x2 - h / 2, y2, paint);

			x1 = xx1 + w / 2 - h;
			y1 = yy1 - h / 2;
			x2 = xx1 + w / 2;
			y2 = yy1 + h / 2;
			RectF rf2 = new RectF();
			rf2.set(x1, y1, x2, y2);
			canvas.drawArc(rf2, 0, 90, false, paint);

			RectF rf3 = new RectF();
			x1 = xx1 + w / 2;
			y1 = yy1 - h / 2;
			x2 = xx1 + w / 2 + h;
			y2 = yy1 + h / 2;
			rf3.set(x1, y1, x2, y2);
			canvas.drawArc(rf3, 90, 90, false, paint);

			x1 = xx1 + w / 2 + h / 2;
			y1 = yy1 + h / 2;
			x2 = xx2 - h / 2;
			y2 = yy1 + h / 2;
			canvas.drawLine(x1, y1, x2, y2, paint);

			RectF rf4 = new RectF();
			x1 = xx2 - h;
			y1 = yy1 + h / 2;
			x2 = xx2;
			y2 = yy2 + h / 2;
			rf4.set(x1, y1, x2, y2);
			canvas.drawArc(rf4, 270, 90, false, paint);

		} else if ("\\u23df".equals(arrow)) {

			// Mirror of the previous shape: the ends curl up to the top edge and the middle dips
			// to the bottom edge.
			x1 = xx1;
			y1 = yy1 - h / 2;
			x2 = xx1 + h;
			y2 = yy1 + h / 2;
			RectF rf1 = new RectF();
			rf1.set(x1, y1, x2, y2);
			canvas.drawArc(rf1, 90, 90, false, paint);

			y1 = yy1 + h / 2;
			x1 = xx1;
			x2 = xx1 + w / 2;
			y2 = yy1 + h / 2;
			canvas.drawLine(x1 + h / 2, y1, x2 - h / 2, y2, paint);

			x1 = xx1 + w / 2 - h;
			y1 = yy1 + h / 2;
			x2 = xx1 + w / 2;
			y2 = yy2 + h / 2;
			RectF rf2 = new RectF();
			rf2.set(x1, y1, x2, y2);
			canvas.drawArc(rf2, 270, 90, false, paint);

			RectF rf3 = new RectF();
			x1 = xx1 + w / 2;
			y1 = yy1 + h / 2;
			x2 = xx1 + w / 2 + h;
			y2 = yy2 + h / 2;
			rf3.set(x1, y1, x2, y2);
			canvas.drawArc(rf3, 180, 90, false, paint);

			x1 = xx1 + w / 2 + h / 2;
			y1 = yy1 + h / 2;
			x2 = xx2 - h / 2;
			y2 = yy1 + h / 2;
			canvas.drawLine(x1, y1, x2, y2, paint);

			RectF rf4 = new RectF();
			x1 = xx2 - h;
			y1 = yy1 - h / 2;
			x2 = xx2;
			y2 = yy1 + h / 2;
			rf4.set(x1, y1, x2, y2);
			canvas.drawArc(rf4, 0, 90, false, paint);

		} else {
			return;
		}
	}

	@Override
	public void measure() {
		if (groupChar.getControlProperties() != null
				&& groupChar.getControlProperties().getRunProperties() != null) {
			applyTextProps(groupChar.getControlProperties().getRunProperties(),
					colorScheme, level, mathStyle);
		}

		MathNode base = getChild(0);
		base.relayout();

		// A top band adds u to the ascent and keeps the base's descent. A bottom band keeps the
		// base's ascent and adds u to the descent.
		if (GroupCharPosition.top == this.position) {
			this.width = base.getWidth();
			this.height = base.getHeight() + textStyle.getUnitSize();

			this.descent = base.getDescent();
			this.ascent = this.height - this.descent;
		} else if (GroupCharPosition.bot == this.position) {
			this.width = base.getWidth();
			this.height = base.getHeight() + textStyle.getUnitSize();
			this.ascent = base.getAscent();
			this.descent = this.height - this.ascent;
		}
	}

	@Override
	public void draw(float tx, float ty, Canvas canvas) {

		MathNode base = getChild(0);
		base.draw(base.x + tx, base.y + ty, canvas);

		// Without control properties, only the base is drawn and no symbol appears.
		if (groupChar.getControlProperties() != null) {
			if (groupChar.getControlProperties().getRunProperties() != null) {
				applyTextProps(groupChar.getControlProperties().getRunProperties(),
						colorScheme, level, mathStyle);
				setupPaint(groupChar.getControlProperties().getRunProperties(),
						colorScheme, level, mathStyle);
			}

			// The top box spans 0.35u to 1.35u below the node's top. The bottom box starts 0.75u
			// above the bottom edge and ends 0.25u below it.
			if (GroupCharPosition.top == position) {
				drawArrow(tx, ty + textStyle.getUnitSize() * 0.35f, tx + width, ty
						+ textStyle.getUnitSize() * 1.35f,
						escapeUnicode(groupChar.getCharacter().getValue()), canvas);
			} else if (GroupCharPosition.bot == position) {
				drawArrow(tx, ty + height - textStyle.getUnitSize() * 0.75f,
						tx + width, ty + height + textStyle.getUnitSize() * 0.25f,
						escapeUnicode(groupChar.getCharacter().getValue()), canvas);
			}
		}
	}

	public void setGroupChar(GroupCharElement groupChar) {
		this.groupChar = groupChar;
	}

	@Override
	public void positionChildren() {

		if (groupChar.getControlProperties() != null
				&& groupChar.getControlProperties().getRunProperties() != null) {
			applyTextProps(groupChar.getControlProperties().getRunProperties(),
					colorScheme, level, mathStyle);
		}

		MathNode base = getChild(0);

		// With the band on top, the base moves down by u to leave room for it. With the band
		// below, the base stays at the top.
		if (GroupCharPosition.top == position) {
			base.setX(x);
			base.setY(y + textStyle.getUnitSize());
		} else if (GroupCharPosition.bot == position) {
			base.setX(x);
			base.setY(y);
		}
	}

	public GroupCharElement getGroupChar() {
		return groupChar;
	}

	@Override
	public void buildChildren() {
		// A base with no element adds no child.
		if (groupChar.getBase() != null && groupChar.getBase().getElement() != null) {
			addChild(new ElementNode(groupChar.getBase().getElement(),
					graphicsContext, colorScheme, level, mathStyle));
		}
	}
}
