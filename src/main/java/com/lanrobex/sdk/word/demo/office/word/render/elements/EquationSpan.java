package com.lanrobex.sdk.word.demo.office.word.render.elements;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.TextColorOverride;
import com.lanrobex.office.powerpoint.math.ElementModel;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.math.ElementNode;
import com.lanrobex.sdk.word.demo.office.layout.WordGraphicsContext;

/**
 * An Office Math equation in a paragraph's text, in place of one character: laid out by the math
 * nodes in layout pixels, black where its text gives no colour.
 */
public class EquationSpan extends ReplacementSpan {
	private static final ColorResolver COLORS = new TextColorOverride(null, ColorValue.BLACK);

	public final ElementModel equation;
	private final GraphicsContext graphics;
	private ElementNode node;

	public EquationSpan(ElementModel equation, GraphicsContext graphics) {
		this.equation = equation;
		this.graphics = graphics;
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		// the graphics context's pixels are the layout's (WordGraphicsContext: 96 an inch at its scale)
		graphics.setScale(WordGraphicsContext.toPixels(1440) / 96f / graphics.getRenderSettings().density);
		node = new ElementNode(equation, graphics, COLORS, 0, ArgMode.Normal);
		if (fm != null) {
			int ascent = (int) Math.ceil(node.getAscent());
			int descent = (int) Math.ceil(node.getDescent());
			fm.ascent = Math.min(fm.ascent, -ascent);
			fm.top = Math.min(fm.top, -ascent);
			fm.descent = Math.max(fm.descent, descent);
			fm.bottom = Math.max(fm.bottom, descent);
		}
		return (int) Math.ceil(node.getWidth());
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		node.draw(x, y - node.getAscent(), canvas);
	}
}
