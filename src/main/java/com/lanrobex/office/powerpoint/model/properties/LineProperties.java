package com.lanrobex.office.powerpoint.model.properties;

/**
 * Values of the lines drawn with text: the fill of the glyphs and the underline style.
 */
public final class LineProperties {

	public enum FillType {
		None, Solid
	}

	/** How glyphs of different sizes on a line are aligned vertically. */
	public enum TextAlignment {
		Auto, Top, Center, Baseline, Bottom
	}

	public enum LineStyle {
		NONE, SINGLE, DOUBLE, THICK, DOTTED, DOTTED_THICK, DASHED, DASHED_THICK, DASHED_LONG,
		DASHED_LONG_THICK, DOT_DASH, DOT_DASH_THICK, DOT_DOT_DASH, DOT_DOT_DASH_THICK, WAVE,
		WAVE_DOUBLE, WAVE_THICK
	}

	private LineProperties() {
	}
}
