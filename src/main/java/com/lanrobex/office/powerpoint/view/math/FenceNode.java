/*
 * Lays out the argument elements of a fence in a row with a spacing gap between them. It draws the
 * opening and closing delimiters and optional separators as canvas strokes rather than font
 * glyphs. measure computes the row size, positionChildren places each child, and draw repeats the
 * same x walk so that separators fall between children. Delimiters are compared in the escaped
 * form returned by escapeUnicode, and one with no matching branch is not drawn. Every pass first
 * re-applies the control run properties so getSpacing agrees across the three methods.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.lanrobex.office.powerpoint.math.ModelRef;
import com.lanrobex.office.powerpoint.math.elements.FenceModel;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.layout.LayoutMetrics;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class FenceNode extends MathNode {

	private FenceModel model;

	public FenceNode(FenceModel model, GraphicsContext context, ColorResolver colorScheme, int level,
					 ArgMode mathStyle) {
		super(context, colorScheme, level, mathStyle);
		this.model = model;
		buildChildren();
		relayout();
	}

	/**
	 * Selects which outer edge the double bar hugs; the other delimiters ignore it.
	 */
	private enum Side {
		Left, Right
	}

	/**
	 * Draws one delimiter inside the box from (ltx, lty) to (rbx, rby) with the current paint.
	 * Each branch takes its geometry from the box width and height; the braces also inset by a
	 * fraction of the spacing.
	 */
	private void drawDelimiter(float ltx, float lty, float rbx, float rby, String delimiter,
			Side side, Canvas canvas) {
		if ("\\u0028".equals(delimiter)) { // '('
			float w = rbx - ltx;
			double h = rby - lty;
			// The arc is the left side of an ellipse centred on rbx with horizontal radius w, and
			// the sweep is centred on 180° with half-angle atan(h / 2w) in degrees. For example, w
			// = 10 and h = 40 give about 63.4°, so the arc starts near 116.6° and sweeps about
			// 126.9°.
			float arc = (float) (Math.atan(h / (w * 2.0)) * 180.0 / Math.PI);
			RectF r = new RectF(ltx, lty, rbx + w, rby);
			paint.setStrokeCap(Paint.Cap.ROUND);
			canvas.drawArc(r, 180 - arc, 2 * arc, false, paint);

		} else if ("\\u0029".equals(delimiter)) { // ')'
			float w = rbx - ltx;
			double h = rby - lty;
			// Mirror of '(': the ellipse is centred on ltx and the sweep is centred on 0°, which
			// gives the right-hand bulge.
			RectF r = new RectF(ltx - w, lty, rbx, rby);
			float arc = (float) (Math.atan(h / (w * 2.0)) * 180.0 / Math.PI);
			paint.setStrokeCap(Paint.Cap.ROUND);
			canvas.drawArc(r, 360 - arc, arc * 2, false, paint);
		} else {
			PointF top = null;
			PointF bottom = null;
			PointF cp = null;
			// Square brackets use a vertical stem at the box centre with serifs one third of the
			// box width long. For example, w = 12 puts the stem at ltx + 6 and the serif ends at
			// ltx + 10.
			if ("\\u005b".equals(delimiter)) { // '['
				float w = rbx - ltx;
				top = new PointF(ltx + w / 2, lty);
				cp = new PointF(top.x + w / 3, lty);
				bottom = new PointF(top.x, rby);
				PointF foot = new PointF(bottom.x + w / 3, rby);

				paint.setStrokeCap(Paint.Cap.SQUARE);
				canvas.drawLine(cp.x, cp.y, top.x, top.y, paint);
				canvas.drawLine(top.x, top.y, bottom.x, bottom.y, paint);
				canvas.drawLine(bottom.x, bottom.y, foot.x, foot.y, paint);

			} else if ("\\u005d".equals(delimiter)) { // ']'
				float w = rbx - ltx;

				top = new PointF(ltx + w / 2, lty);
				cp = new PointF(top.x - w / 3, lty);

				bottom = new PointF(top.x, rby);
				PointF foot = new PointF(bottom.x - w / 3, rby);

				paint.setStrokeCap(Paint.Cap.SQUARE);
				canvas.drawLine(cp.x, cp.y, top.x, top.y, paint);
				canvas.drawLine(top.x, top.y, bottom.x, bottom.y, paint);
				canvas.drawLine(bottom.x, bottom.y, foot.x, foot.y, paint);

			} else if ("\\u007b".equals(delimiter)) { // '{'
				// The brace is built from four quarter arcs whose diameter equals the box width,
				// plus two vertical stems at midX, inset top and bottom by a fifth of the spacing.
				final float HH = textStyle.getSpacing() * 0.2f; // control h
				final float T = lty + HH;
				final float H = rby - HH;
				final float LARGEW = rbx - ltx;
				final float SMALLW = LARGEW / 2;
				final float ARC = 90;
				final float midX = ltx + SMALLW;

				RectF r = new RectF(midX, T, midX + LARGEW, T + LARGEW);
				canvas.drawArc(r, 180, ARC, false, paint);
				float centerY = T + (H - T) / 2;
				canvas.drawLine(midX, T + SMALLW, midX, centerY - SMALLW, paint);

				// Both middle arcs end at (ltx, centerY), which forms the brace's point at the
				// left edge.
				r.set(ltx - SMALLW, centerY - LARGEW, midX, centerY);
				canvas.drawArc(r, 0, ARC, false, paint);

				r.set(ltx - SMALLW, centerY, midX, centerY + LARGEW);
				canvas.drawArc(r, 270, ARC, false, paint);
				canvas.drawLine(midX, centerY + SMALLW, midX, H - SMALLW, paint);

				r.set(midX, H - LARGEW, ltx + LARGEW + SMALLW, H);
				canvas.drawArc(r, 90, ARC, false, paint);
			} else if ("\\u007d".equals(delimiter)) { // '}'
				final float HH = textStyle.getSpacing() * 0.2f; // control h
				final float T = lty + HH;
				final float H = rby - HH;
				final float temp = rbx - ltx;
				final float LARGE_W = temp;
				final float SMALL_W = temp / 2;
				final float ARC = 90;
				final float midX = ltx + SMALL_W;

				// Mirror of '{': the middle arcs are centred on rbx, which puts the point at (rbx,
				// centerY).
				RectF r = new RectF(ltx - SMALL_W, T, midX, T + LARGE_W);
				canvas.drawArc(r, 270, ARC, false, paint);
				float centerY = T + (H - T) / 2;
				canvas.drawLine(midX, T + SMALL_W, midX, centerY - SMALL_W, paint);

				r.set(midX, centerY - LARGE_W, ltx + LARGE_W + SMALL_W, centerY);
				canvas.drawArc(r, 90, ARC, false, paint);

				r.set(r.left, centerY, r.right, centerY + LARGE_W);
				canvas.drawArc(r, 180, ARC, false, paint);
				canvas.drawLine(midX, centerY + SMALL_W, midX, H - SMALL_W, paint);

				r.set(ltx - SMALL_W, H - LARGE_W, midX, H);
				canvas.drawArc(r, 0, ARC, false, paint);
			} else if ("\\u27e8".equals(delimiter)) { // '⟨'
				// control point
				float w = (rbx - ltx) / 4;
				// The bracket's ends sit a quarter width in from the right edge and its apex a
				// quarter width in from the left, at mid height; '⟩' swaps the sides.
				float h = (rby - lty) / 2;

				top = new PointF(rbx - w, lty);
				cp = new PointF(ltx + w, lty + h);
				bottom = new PointF(rbx - w, rby);

				canvas.drawLine(top.x, top.y, cp.x, cp.y, paint);
				canvas.drawLine(cp.x, cp.y, bottom.x, bottom.y, paint);

			} else if ("\\u27e9".equals(delimiter)) { // '⟩'
				// control point
				float w = (rbx - ltx) / 4;
				float h = (rby - lty) / 2;

				top = new PointF(ltx + w, lty);
				cp = new PointF(rbx - w, lty + h);
				bottom = new PointF(ltx + w, rby);

				canvas.drawLine(top.x, top.y, cp.x, cp.y, paint);
				canvas.drawLine(cp.x, cp.y, bottom.x, bottom.y, paint);
			} else if ("\\u230a".equals(delimiter)) { // '⌊' left-bottom
				// Floor and ceiling brackets reuse the square bracket geometry but keep only the
				// bottom or the top serif.
				float w = (rbx - ltx);

				top = new PointF(ltx + w / 2, lty);
				cp = new PointF(top.x, rby);
				bottom = new PointF(cp.x + w / 3, rby);

				paint.setStrokeCap(Paint.Cap.SQUARE);
				canvas.drawLine(top.x, top.y, cp.x, cp.y, paint);
				canvas.drawLine(cp.x, cp.y, bottom.x, bottom.y, paint);

			} else if ("\\u230b".equals(delimiter)) { // '⌋' right-bottom
				float w = (rbx - ltx);

				top = new PointF(ltx + w / 2, lty);
				cp = new PointF(top.x, rby);
				bottom = new PointF(cp.x - w / 3, rby);

				paint.setStrokeCap(Paint.Cap.SQUARE);
				canvas.drawLine(top.x, top.y, cp.x, cp.y, paint);
				canvas.drawLine(cp.x, cp.y, bottom.x, bottom.y, paint);

			} else if ("\\u2308".equals(delimiter)) { // '⌈' left-top

				float w = (rbx - ltx);

				top = new PointF(ltx + w / 2, lty);
				cp = new PointF(top.x + w / 3, lty);
				bottom = new PointF(ltx + w / 2, rby);

				paint.setStrokeCap(Paint.Cap.SQUARE);
				canvas.drawLine(cp.x, cp.y, top.x, top.y, paint);
				canvas.drawLine(top.x, top.y, bottom.x, bottom.y, paint);

			} else if ("\\u2309".equals(delimiter)) { // '⌉' right-top

				float w = (rbx - ltx);

				top = new PointF(ltx + w / 2, lty);
				cp = new PointF(top.x - w / 3, lty);

				bottom = new PointF(ltx + w / 2, rby);

				paint.setStrokeCap(Paint.Cap.SQUARE);
				canvas.drawLine(cp.x, cp.y, top.x, top.y, paint);
				canvas.drawLine(top.x, top.y, bottom.x, bottom.y, paint);

			} else if ("\\u007c".equals(delimiter)) { // '|'
				float w = rbx - ltx;
				top = new PointF(ltx + w / 2, lty);
				bottom = new PointF(ltx + w / 2, rby);

				canvas.drawLine(top.x, top.y, bottom.x, bottom.y, paint);
			} else if ("\\u2016".equals(delimiter)) { // '‖'
				float w = rbx - ltx;
				// The two bars are a third of the width apart. They are anchored to the left edge
				// for an opening fence and to the right edge for a closing one.
				if (Side.Left == side) {
					top = new PointF(ltx, lty);
					bottom = new PointF(ltx, rby);

					float dx = w * 1 / 3;
					cp = new PointF(top.x + dx, lty);
					PointF cpBottom = new PointF(bottom.x + dx, rby);
					canvas.drawLine(top.x, top.y, bottom.x, bottom.y, paint);
					canvas.drawLine(cp.x, cp.y, cpBottom.x, cpBottom.y, paint);
				} else if (Side.Right == side) {
					top = new PointF(rbx, lty);
					bottom = new PointF(rbx, rby);

					float dx = w * 1 / 3;
					cp = new PointF(top.x - dx, lty);
					PointF cpBottom = new PointF(bottom.x - dx, rby);
					canvas.drawLine(top.x, top.y, bottom.x, bottom.y, paint);
					canvas.drawLine(cp.x, cp.y, cpBottom.x, cpBottom.y, paint);
				}

			} else if ("\\u27e6".equals(delimiter)) { // '⟦'
				// The outer stem is a quarter width in, with serifs reaching the right edge; the
				// inner stem lies three eighths of the width further in, at ltx + 5w/8.
				float w = rbx - ltx;

				top = new PointF(ltx + w / 4, lty);
				cp = new PointF(top.x + w * 3 / 4, lty);
				bottom = new PointF(ltx + w / 4, rby);
				PointF bottomEnd = new PointF(bottom.x + w * 3 / 4, rby);

				PointF innerTop = new PointF(top.x + w * 3 / 8, lty);
				PointF innerBottom = new PointF(bottom.x + w * 3 / 8, rby);

				paint.setStrokeCap(Paint.Cap.SQUARE);
				canvas.drawLine(cp.x, cp.y, top.x, top.y, paint);
				canvas.drawLine(top.x, top.y, bottom.x, bottom.y, paint);
				canvas.drawLine(bottom.x, bottom.y, bottomEnd.x, bottomEnd.y, paint);
				canvas.drawLine(innerTop.x, innerTop.y, innerBottom.x, innerBottom.y, paint);
			} else if ("\\u27e7".equals(delimiter)) { // '⟧'

				float w = rbx - ltx;

				top = new PointF(ltx + w * 3 / 4, lty);
				cp = new PointF(top.x - w * 3 / 4, lty);
				bottom = new PointF(ltx + w * 3 / 4, rby);
				PointF bottomEnd = new PointF(bottom.x - w * 3 / 4, rby);

				PointF innerTop = new PointF(top.x - w * 3 / 8, lty);
				PointF innerBottom = new PointF(bottom.x - w * 3 / 8, rby);

				paint.setStrokeCap(Paint.Cap.SQUARE);
				canvas.drawLine(cp.x, cp.y, top.x, top.y, paint);
				canvas.drawLine(top.x, top.y, bottom.x, bottom.y, paint);
				canvas.drawLine(bottom.x, bottom.y, bottomEnd.x, bottomEnd.y, paint);
				canvas.drawLine(innerTop.x, innerTop.y, innerBottom.x, innerBottom.y, paint);
			}
			// unknown delimiters are not drawn
		}
	}

	@Override
	public void measure() {
		if (model.getControlProperties() != null && model.getControlProperties().getRunProperties() != null) {
			applyTextProps(model.getControlProperties().getRunProperties(), colorScheme, level, mathStyle);
		}
		// Height takes the largest child ascent and descent. Width sums the child widths plus one
		// spacing per gap and two spacings on each side for the delimiters.
		float colume = textStyle.getSpacing();
		int size = getChildCount();
		for (int i = 0; i != size; ++i) {
			MathNode n = getChild(i);

			n.relayout();
			if (ascent < n.getAscent()) {
				ascent = n.getAscent();
			}
			if (descent < n.getDescent()) {
				descent = n.getDescent();
			}
			width += n.getWidth();
		}
		// For example, spacing 4 with children 20 and 30 wide gives 50 + 4 + 8 + 8 = 70. With no
		// children the gap term is negative and the width comes to 3 spacings.
		width += colume * (size - 1) + colume * 2 + colume * 2;
		height = ascent + descent;
	}

	@Override
	public void draw(float rx, float ry, Canvas canvas) {
		if (model.getControlProperties() != null && model.getControlProperties().getRunProperties() != null) {
			applyTextProps(model.getControlProperties().getRunProperties(), colorScheme, level, mathStyle);
			setupPaint(model.getControlProperties().getRunProperties(), colorScheme, level, mathStyle);
		}
		float colume = textStyle.getSpacing();

		// draw left fence symbol
		if (model.getControlProperties() != null && model.getBeginChar() != null) {
			// The opening box starts half a spacing in and is 1.75 spacings wide. It runs from a
			// quarter spacing below the top down to ry + height, and is drawn only when control
			// properties are present.
			final float w = colume * 1.75f;
			final float LTX = rx + colume * 0.5f;
			final float LTY = ry + colume * 0.25f;
			drawDelimiter(LTX, LTY, LTX + w, LTY + height - colume * 0.25f,
					escapeUnicode(model.getBeginChar().getValue()), Side.Left, canvas);
		}
		// cx repeats the walk in positionChildren, so after child i it points at the start of
		// child i + 1, and the separator is centred half a spacing before that, in the gap. For
		// example, with spacing 4 and a first child 20 wide, cx = 32, the next child starts at 32
		// and the separator at 30.
		float cx = 0f;
		int size = getChildCount();
		for (int i = 0; i != size; ++i) {
			MathNode n = getChild(i);
			n.draw(n.x + rx, ry + n.y, canvas);
			if (i == 0) {
				cx += colume * 2 + n.getWidth() + colume;
			} else {
				cx += n.getWidth() + colume;
			}
			// draw separator
			if (i != size - 1 && model.getControlProperties() != null && model.getSeparatorChar() != null) {
				String ns = LayoutMetrics.toDisplayText(model.getSeparatorChar().getValue());
				// A '|' separator is stroked as a line from a quarter spacing below the top down
				// to the bottom. Any other separator is drawn as text from
				// LayoutMetrics.toDisplayText with the text paint.
				if (escapeUnicode(model.getSeparatorChar().getValue()).equals("\\u007c")) {
					float h = height;
					float dd = 1 / 4f;
					canvas.drawLine(rx + cx - colume / 2, ry + colume * dd, rx + cx - colume / 2,
							ry + h, paint);
				} else {
					canvas.drawText(ns, rx + (cx - colume / 2), ry + (height / 2 + textStyle.getSpacing()
							* 1.75f), textStyle.getTextPaint());
				}
			}
		}

		// draw right fence symbol
		if (model.getControlProperties() != null && model.getEndChar() != null) {
			// The closing box spans from width − 2.25 spacings to width − 0.5 spacings, mirroring
			// the opening box's 0.5 to 2.25 spacings from the left.
			final float RTX = rx + width - colume * 2;
			final float RTY = ry + colume * 0.25f;
			final float left = RTX - colume * 0.25f;
			drawDelimiter(left, RTY, left + colume * 1.75f, RTY + height
					- colume * 0.25f, escapeUnicode(model.getEndChar().getValue()), Side.Right, canvas);
		}
	}

	public void setModel(FenceModel model) {
		this.model = model;
	}

	@Override
	public void positionChildren() {
		if (model.getControlProperties() != null && model.getControlProperties().getRunProperties() != null) {
			applyTextProps(model.getControlProperties().getRunProperties(), colorScheme, level, mathStyle);
		}
		float column = textStyle.getSpacing();
		float cx = 0f;
		int size = getChildCount();
		// The first child is placed after the two spacings reserved for the opening delimiter, and
		// each later one after the previous child plus one spacing.
		for (int i = 0; i != size; ++i) {
			MathNode n = getChild(i);
			if (i == 0) {
				n.setX(x + column * 2);
				cx += column * 2 + n.getWidth() + column;
			} else {
				n.setX(x + cx);
				cx += n.getWidth() + column;
			}
			// Children share the fence's ascent line: a child with a smaller ascent is shifted
			// down by the difference, so their baselines line up.
			n.setY(ascent - n.getAscent());
		}
	}

	public FenceModel getModel() {
		return model;
	}

	@Override
	public void buildChildren() {
		// Arguments whose element is null are skipped, so there can be fewer children than
		// arguments, and the number of separators follows the child count.
		if (!model.getArguments().isEmpty()) {
			int size = model.getArguments().size();
			for (int i = 0; i != size; ++i) {

				ModelRef e = model.getArguments().get(i);
				if (e.getElement() != null) {
					addChild(new ElementNode(e.getElement(), graphicsContext, colorScheme, level, mathStyle));
				}
			}
		}
	}
}
