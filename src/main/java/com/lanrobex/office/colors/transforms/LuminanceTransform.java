package com.lanrobex.office.colors.transforms;

/**
 * Sets a colour's HSL luminance, given in thousandths of a percent (100000 is white); hue,
 * saturation and alpha stay.
 */
public class LuminanceTransform implements ColorTransform {
	private static final long serialVersionUID = 1L;

	private final int luminance;

	public LuminanceTransform(int luminance) {
		this.luminance = luminance;
	}

	@Override
	public int apply(int color) {
		float r = ((color >> 16) & 0xFF) / 255f;
		float g = ((color >> 8) & 0xFF) / 255f;
		float b = (color & 0xFF) / 255f;
		float max = Math.max(r, Math.max(g, b));
		float min = Math.min(r, Math.min(g, b));
		float l = (max + min) / 2;
		float d = max - min;
		float h = 0;
		float s = 0;
		if (d > 0) {
			s = l > 0.5f ? d / (2 - max - min) : d / (max + min);
			if (max == r) {
				h = (g - b) / d + (g < b ? 6 : 0);
			} else if (max == g) {
				h = (b - r) / d + 2;
			} else {
				h = (r - g) / d + 4;
			}
			h /= 6;
		}

		l = Math.max(0, Math.min(1, luminance / 100000f));
		float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
		float p = 2 * l - q;
		return (color & 0xFF000000) | (channel(p, q, h + 1 / 3f) << 16) | (channel(p, q, h) << 8)
				| channel(p, q, h - 1 / 3f);
	}

	private static int channel(float p, float q, float t) {
		if (t < 0)
			t += 1;
		if (t > 1)
			t -= 1;
		float v;
		if (t < 1 / 6f)
			v = p + (q - p) * 6 * t;
		else if (t < 1 / 2f)
			v = q;
		else if (t < 2 / 3f)
			v = p + (q - p) * (2 / 3f - t) * 6;
		else
			v = p;
		return Math.round(v * 255);
	}
}
