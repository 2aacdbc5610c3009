package com.lanrobex.sdk.word.demo.office.layout;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Turns document lengths (twips, 1440 an inch) into layout pixels, 96 an inch at the scale set,
 * and holds the paint text is laid out and drawn with. The layout pixels are shared by all
 * documents: the scale and the canvas drawn on are kept for the class.
 */
public class WordGraphicsContext {
	private static float scale = 1f;
	private static Canvas canvas;

	private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG
			| Paint.LINEAR_TEXT_FLAG | Paint.SUBPIXEL_TEXT_FLAG);

	public WordGraphicsContext() {
		textPaint.setColor(Color.BLACK);
	}

	public void setScale(float scale) {
		WordGraphicsContext.scale = scale;
	}

	public static void setCanvas(Canvas canvas) {
		WordGraphicsContext.canvas = canvas;
	}

	public static float toPixels(int twips) {
		return twips * 96f / 1440f * scale;
	}

	/**
	 * The base paint of text: layouts copy it and set their own size.
	 */
	public TextPaint getTextPaint() {
		return textPaint;
	}
}
