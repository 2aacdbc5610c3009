/*
 * Lays out and draws a run of plain math text as one leaf node with no children: measure sizes it
 * from the run's text style and text runs, draw paints the runs left to right on one baseline, and
 * positionChildren sets the node's own origin. The constructor calls relayout at once, and both
 * measure and draw reapply the run properties first so they work with the same text style.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.elements.MathEquationArray;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.model.TextRun;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class MathText extends MathNode {

	private MathEquationArray text;

	public MathText(MathEquationArray text, GraphicsContext graphicsContext, ColorResolver colorScheme, int level, ArgMode argMode) {
		super(graphicsContext, colorScheme, level, argMode);
		this.text = text;
		relayout();
	}

	@Override
	public void measure() {
		// A missing run leaves ascent, descent, width and height unchanged.
		if (text.getRun() != null) {
			if (text.getRun().getProperties() != null)
				applyTextProps(text.getRun().getProperties(), colorScheme, level, mathStyle);
			float a = textStyle.getAscent();
			float d = textStyle.getDescent();
			// Each metric keeps the larger of its current and its style value, so ascent and
			// descent only grow here.
			if (a > ascent)
				ascent = a;
			if (d > descent)
				descent = d;
			height = ascent + descent;
			if (text.getRun().getTextRuns() != null && !text.getRun().getTextRuns().isEmpty())
				for (TextRun r : text.getRun().getTextRuns()) {
					String s = r.getText();
					// '&' becomes a space, the differential d a mathematical italic d
					s = s.replace("&", " ");
					s = s.replace("\u2146", "\uD835\uDC51");
					s = metrics.toDisplayText(s);
					float w = textStyle.measureText(s);
					width += w;
				}
		}
	}

	@Override
	public void draw(float x, float y, Canvas canvas) {
		if (text.getRun() != null) {
			if (text.getRun().getProperties() != null)
				applyTextProps(text.getRun().getProperties(), colorScheme, level, mathStyle);
			if (text.getRun().getTextRuns() != null && !text.getRun().getTextRuns().isEmpty())
				for (TextRun r : text.getRun().getTextRuns()) {
					String s = r.getText();
					// These steps must match the transformations in measure, or the drawn text
					// stops matching the measured width.
					s = s.replace("&", " ");
					s = s.replace("\u2146", "\uD835\uDC51");
					s = metrics.toDisplayText(s);
					canvas.drawText(s, x, y + ascent, textStyle.getPaint());
					x += textStyle.getTextWidth(s);
				}
		}
	}

	@Override
	public void positionChildren() {
		x = 0.0f;
		y = ascent;
	}

	@Override
	public void buildChildren() {

	}
}
