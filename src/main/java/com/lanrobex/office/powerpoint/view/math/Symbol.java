/*
 * Lays out and draws a single symbol as a leaf node with no children, and places integral signs on
 * a lower baseline than other symbols. measure and draw both reapply the symbol's properties so
 * that they work with the same text style.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.model.SymbolModel;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class Symbol extends MathNode {

	private SymbolModel symbol;

	public Symbol(SymbolModel symbol, GraphicsContext graphicsContext, ColorResolver colorScheme, int level, ArgMode argMode) {
		super(graphicsContext, colorScheme, level, argMode);
		this.symbol = symbol;
		relayout();
	}

	@Override
	public void measure() {
		if (symbol != null && symbol.getProperties() != null)
			applyTextProps(symbol.getProperties(), colorScheme, level, mathStyle);
		// Only 65 percent of the style ascent counts, and each metric keeps the larger of its
		// current and its style value.
		float a = 0.65f * textStyle.getAscent();
		float d = textStyle.getDescent();
		if (a > ascent)
			ascent = a;
		if (d > descent)
			descent = d;
		height = ascent + descent;
		width = textStyle.measureText(symbol.getText());
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		if (symbol != null && symbol.getProperties() != null)
			applyTextProps(symbol.getProperties(), colorScheme, level, mathStyle);
		if (symbol.getText() != null) {
			String sym = metrics.toDisplayText(symbol.getText());
			String tmp = escapeUnicode(symbol.getText());
			// integral signs sit lower than other symbols
			if ("\\u222b".equals(tmp) || "\\u222c".equals(tmp)
					|| "\\u222d".equals(tmp) || "\\u222e".equals(tmp)
					|| "\\u222f".equals(tmp) || "\\u2230".equals(tmp)) {
				// With ascent 13 and descent 5 the baseline sits 18 below the top here, and 16.25
				// in the other branch.
				y = y + ascent + descent;
			} else
				y = y + ascent + 0.65f * descent;
			canvas.drawText(sym, x, y, textStyle.getPaint());
		}
	}

	public void setSymbol(SymbolModel symbol) {
		this.symbol = symbol;
	}

	@Override
	public void positionChildren() {
		// A leaf sets its own origin: x at 0 and y at the ascent.
		x = 0.0f;
		y = ascent;
	}

	public SymbolModel getSymbol() {
		return symbol;
	}

	@Override
	public void buildChildren() {

	}

}
