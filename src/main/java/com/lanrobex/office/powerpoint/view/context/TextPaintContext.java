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

	private String fontName;

	private boolean styleFlag;

	private LineProperties.TextAlignment alignment;

	private int secondaryColor;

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

	/*
	 * Math layout (view.math): its measures are fractions of the text size, and its format
	 * setters.
	 */

	public Paint getTextPaint() {
		return paint;
	}

	public float getTextWidth(String text) {
		return paint.measureText(text);
	}

	public void setTextSize(float pixels) {
		paint.setTextSize(pixels);
	}

	/** The size script shifts and fraction slashes are measured in: a third of the text size. */
	public float getFontSize() {
		return paint.getTextSize() / 3;
	}

	/** The gap around delimiters, separators and borders: a sixth of the text size. */
	public float getSpacing() {
		return paint.getTextSize() / 6;
	}

	/** The unit fraction bars and group characters are placed with: a quarter of the text size. */
	public float getUnitSize() {
		return paint.getTextSize() / 4;
	}

	/** The height of the math axis (the middle of a minus sign) above the baseline. */
	public float getAxisHeight() {
		return paint.getTextSize() / 4;
	}

	/** The height a stack of equations is centred by: a third of the text size. */
	public float getTextHeight() {
		return paint.getTextSize() / 3;
	}

	/** The gap between the columns of a matrix: half the text size. */
	public float getColumnGap() {
		return paint.getTextSize() / 2;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	/** Bold, drawn over the typeface set. */
	public void setStyleFlag(boolean bold) {
		styleFlag = bold;
		update();
	}

	public void update() {
		paint.setFakeBoldText(styleFlag);
	}

	public void setAlignment(LineProperties.TextAlignment alignment) {
		this.alignment = alignment;
	}

	/** No fill leaves the glyphs transparent until a colour is set. */
	public void setFillType(LineProperties.FillType fillType) {
		if (fillType == LineProperties.FillType.None) {
			paint.setAlpha(0);
		}
	}

	public void setLineStyle(LineProperties.LineStyle lineStyle) {
		setUnderline(lineStyle != LineProperties.LineStyle.NONE);
	}

	/** The colour of the underline. */
	public void setSecondaryColor(int color) {
		secondaryColor = color;
	}
}
