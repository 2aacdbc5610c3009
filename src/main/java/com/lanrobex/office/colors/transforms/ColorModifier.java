/*
 * Applies one colour transform to a packed ARGB int. It splits the int into its four channels and
 * scales the value to a fraction, so 100000 is 1.0. The channel transforms work on the channels
 * directly. The hue, saturation, luminance and complement transforms go through HSL and back. Any
 * type not handled in either switch comes back from the HSL round trip unchanged. The argb method
 * rounds every result and clamps it to 0..255 per channel.
 */
package com.lanrobex.office.colors.transforms;

import com.lanrobex.office.powerpoint.model.color.ColorTransformType;

/**
 * One DrawingML colour transform (tint, shade, lumMod, alpha, ...) with its value: percentages in
 * 1000ths of a percent (100000 is 100%), angles in 60000ths of a degree.
 */
public class ColorModifier implements ColorTransform {
	private static final long serialVersionUID = 1L;

	private final ColorTransformType type;
	private final int value;

	public ColorModifier(ColorTransformType type, int value) {
		this.type = type;
		this.value = value;
	}

	@Override
	public int apply(int color) {
		int a = (color >>> 24) & 0xFF;
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = color & 0xFF;
		// For example, a Tint of 50000 gives v = 0.5, so r = 0 becomes 255 - 255 * 0.5 = 127.5,
		// which rounds to 128.
		float v = value / 100000f;
		switch (type) {
		case Alpha:
			return argb(v * 255, r, g, b);
		case AlphaModulation:
			return argb(a * v, r, g, b);
		case AlphaOffset:
			return argb(a + v * 255, r, g, b);
		case Tint:
			return argb(a, 255 - (255 - r) * v, 255 - (255 - g) * v, 255 - (255 - b) * v);
		case Shade:
			return argb(a, r * v, g * v, b * v);
		case Inverse:
			return argb(a, 255 - r, 255 - g, 255 - b);
		case Gray:
			// Pure red (255, 0, 0) gives a gray of 0.3 * 255 = 76.5, which rounds to 77.
			float gray = 0.3f * r + 0.59f * g + 0.11f * b;
			return argb(a, gray, gray, gray);
		case Red:
			return argb(a, v * 255, g, b);
		case RedOffset:
			return argb(a, r + v * 255, g, b);
		case RedModulation:
			return argb(a, r * v, g, b);
		case Green:
			return argb(a, r, v * 255, b);
		case GreenOffset:
			return argb(a, r, g + v * 255, b);
		case GreenModulation:
			return argb(a, r, g * v, b);
		case Blue:
			return argb(a, r, g, v * 255);
		case BlueOffset:
			return argb(a, r, g, b + v * 255);
		case BlueModulation:
			return argb(a, r, g, b * v);
		case Gamma:
			// An exponent of 1/2.2 lifts the mid-tones: 128 becomes about 0.502^0.4545 * 255,
			// which rounds to 186.
			return argb(a, gamma(r, 1 / 2.2), gamma(g, 1 / 2.2), gamma(b, 1 / 2.2));
		case InverseGamma:
			return argb(a, gamma(r, 2.2), gamma(g, 2.2), gamma(b, 2.2));
		default:
			return applyHsl(a, r, g, b, v);
		}
	}

	/**
	 * The transforms of hue, saturation and luminance, and the complement.
	 */
	private int applyHsl(int a, int r, int g, int b, float v) {
		float rf = r / 255f;
		float gf = g / 255f;
		float bf = b / 255f;
		float max = Math.max(rf, Math.max(gf, bf));
		float min = Math.min(rf, Math.min(gf, bf));
		float l = (max + min) / 2;
		// A d of 0 means gray, so hue and saturation stay 0.
		float d = max - min;
		float h = 0;
		float s = 0;
		if (d > 0) {
			s = l > 0.5f ? d / (2 - max - min) : d / (max + min);
			if (max == rf) {
				// When green is below blue, adding 6 keeps the hue of the red sector non-negative
				// before the division by 6.
				h = (gf - bf) / d + (gf < bf ? 6 : 0);
			} else if (max == gf) {
				h = (bf - rf) / d + 2;
			} else {
				h = (rf - gf) / d + 4;
			}
			h /= 6;
		}
		// Angles come in 60000ths of a degree, so 10800000 (180 degrees) becomes 0.5 of a turn.
		float angle = value / 60000f / 360f;
		switch (type) {
		case Complement:
			h += 0.5f;
			break;
		case Hue:
			h = angle;
			break;
		case HueOffset:
			h += angle;
			break;
		case HueModulation:
			h *= v;
			break;
		case Saturation:
			s = v;
			break;
		case SaturationOffset:
			s += v;
			break;
		case SaturationModulation:
			s *= v;
			break;
		case Luminance:
			l = v;
			break;
		case LuminanceOffset:
			l += v;
			break;
		case LuminanceModulation:
			l *= v;
			break;
		default:
			break;
		}
		// This wraps the hue into [0,1): 1.25 becomes 0.25 and -0.1 becomes 0.9.
		h = h - (float) Math.floor(h);
		s = Math.max(0, Math.min(1, s));
		l = Math.max(0, Math.min(1, l));
		// HSL-to-RGB conversion, where p and q bound each channel and red, green and blue sample
		// the hue at h + 1/3, h and h - 1/3.
		float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
		float p = 2 * l - q;
		return argb(a, channel(p, q, h + 1 / 3f) * 255, channel(p, q, h) * 255, channel(p, q, h - 1 / 3f) * 255);
	}

	/**
	 * Wraps t by one turn, then reads the channel off the piecewise ramp between p and q.
	 */
	private static float channel(float p, float q, float t) {
		if (t < 0)
			t += 1;
		if (t > 1)
			t -= 1;
		if (t < 1 / 6f)
			return p + (q - p) * 6 * t;
		if (t < 1 / 2f)
			return q;
		if (t < 2 / 3f)
			return p + (q - p) * (2 / 3f - t) * 6;
		return p;
	}

	private static float gamma(int c, double exponent) {
		return (float) (Math.pow(c / 255.0, exponent) * 255);
	}

	private static int argb(float a, float r, float g, float b) {
		return (clamp(a) << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
	}

	/**
	 * An offset that pushes a channel past the range saturates, so 300 gives 255 and -20 gives 0.
	 */
	private static int clamp(float c) {
		return Math.max(0, Math.min(255, Math.round(c)));
	}
}
