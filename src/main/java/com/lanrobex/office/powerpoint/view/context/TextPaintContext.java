package com.lanrobex.office.powerpoint.view.context;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.lanrobex.office.powerpoint.model.properties.LineProperties;

/**
 * The text paint of a graphics context: the character format last applied (size in pixels,
 * bold, italic, horizontal scale, colour, baseline shift in 1/1000 percent of the size,
 * highlight) and the measures taken with it.
 */
public class TextPaintContext {

	private final GraphicsContext graphics;

	private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	private boolean bold;

	private boolean italic;

	private int baseline;

	private int highlight = -1;

	public TextPaintContext(GraphicsContext graphics) {
		this.graphics = graphics;
	}

	public Paint getPaint() {
		return paint;
	}

	public float measureText(CharSequence text) {
		return measureText(text, 0, text.length());
	}

	public float measureText(CharSequence text, int start, int end) {
		return paint.measureText(text, start, end);
	}

	/** The height above the baseline, positive. */
	public float getAscent() {
		return -paint.ascent();
	}

	public float getDescent() {
		return paint.descent();
	}

	public float getLineHeight() {
		return getAscent() + getDescent();
	}

	public float getTextSize() {
		return paint.getTextSize();
	}

	public void setFontSize(float pixels) {
		paint.setTextSize(pixels);
	}

	/** 1 keeps the glyphs' own width. */
	public void setScale(double scale) {
		paint.setTextScaleX((float) scale);
	}

	public void setBold(boolean bold) {
		this.bold = bold;
		updateTypeface();
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
		updateTypeface();
	}

	private void updateTypeface() {
		int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
		paint.setTypeface(Typeface.defaultFromStyle(style));
	}

	public void setUnderline(boolean underline) {
		paint.setUnderlineText(underline);
	}

	public void setStrike(boolean strike) {
		paint.setStrikeThruText(strike);
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setBaseline(int baseline) {
		this.baseline = baseline;
	}

	/** How far the glyphs are raised, in pixels (negative lowers them). */
	public float getBaselineShift() {
		return paint.getTextSize() * baseline / 100000f;
	}

	/** The highlight colour, or -1 for none. */
	public void setHighlight(int highlight) {
		this.highlight = highlight;
	}

	public int getHighlight() {
		return highlight;
	}

	public LineProperties.FillType getFillType() {
		return Color.alpha(paint.getColor()) == 0 ? LineProperties.FillType.None : LineProperties.FillType.Solid;
	}
}
