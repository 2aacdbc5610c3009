package com.lanrobex.office.powerpoint.view.context;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws text onto a canvas with a text paint context, raised by its baseline shift.
 */
public class TextPainter {

	private final TextPaintContext context;

	private Canvas canvas;

	public TextPainter(TextPaintContext context) {
		this.context = context;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public void drawString(String text, float x, float y) {
		drawText(text, 0, text.length(), x, y);
	}

	public void drawText(CharSequence text, int start, int end, float x, float y) {
		canvas.drawText(text, start, end, x, y - context.getBaselineShift(), context.getPaint());
	}

	/**
	 * Draws the underline and strike-through of the paint over a span that has no glyphs, such
	 * as a tab.
	 */
	public void drawDecoration(float x, float y, float width) {
		Paint paint = context.getPaint();
		float thickness = Math.max(1f, paint.getTextSize() / 18f);
		Paint line = new Paint(paint);
		line.setStyle(Paint.Style.STROKE);
		line.setStrokeWidth(thickness);
		if (paint.isUnderlineText()) {
			float ly = y - context.getBaselineShift() + context.getDescent() / 3f;
			canvas.drawLine(x, ly, x + width, ly, line);
		}
		if (paint.isStrikeThruText()) {
			float ly = y - context.getBaselineShift() - context.getAscent() / 3f;
			canvas.drawLine(x, ly, x + width, ly, line);
		}
	}
}
