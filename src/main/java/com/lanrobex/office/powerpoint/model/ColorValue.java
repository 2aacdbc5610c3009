/*
 * Represents a shape color as one of four kinds, each yielding a base ARGB int through
 * computeColor: a fixed packed value, a scheme color looked up through the ColorResolver, a
 * SchemeKind's own color, or a system color with an optional cached value. resolve computes that
 * base value and then runs it through the optional transform list in order. Static factories build
 * each kind from packed ARGB, percentage, HSL, scheme or system input, with or without transforms.
 * matches compares only the identifying field of two colors of the same kind, never their
 * transforms.
 */
package com.lanrobex.office.powerpoint.model;

import android.graphics.Color;

import com.google.common.collect.ImmutableList;
import com.lanrobex.office.colors.transforms.ColorTransform;
import com.lanrobex.office.colors.transforms.LuminanceTransform;
import com.lanrobex.office.powerpoint.ISystemColorProvider;
import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.model.types.SchemeKind;

/**
 * This is a <tt>ShapeProperty</tt> for color values. Colors have different ways
 * of defining them. RGB colors, scheme colors as well as system colors are
 * supported.
 * 
 */
public abstract class ColorValue implements ShapeProperty {
	private static final long serialVersionUID = 3631971945637754012L;

	/**
	 * Applied after computeColor. It is null when no transforms are given, and then resolve
	 * returns the base color unchanged.
	 */
	private ImmutableList<? extends ColorTransform> transforms;

	public static class RgbColor extends ColorValue {
		private static final long serialVersionUID = 1L;

		/**
		 * Packed ARGB int that computeColor returns as is. The color model only records which
		 * factory produced it.
		 */
		private int rgbValue;

		public enum ColorModel {
			RgbColorModelPercentage, HslColor, RgbColorModelHex
		}

		private ColorModel colorModel;

		RgbColor(ColorModel colorModel, int color) {
			this(colorModel, color, null);
		}

		RgbColor(
				ColorModel colorModel,
				int color,
				ImmutableList<? extends ColorTransform> transforms) {
			super(transforms);
			this.rgbValue = color;
			this.colorModel = colorModel;
		}

		/**
		 * Only the packed value counts, so a hex color and an HSL color with equal ARGB match, and
		 * transforms are ignored.
		 */
		@Override
		public boolean matches(ShapeProperty other) {
			if (RgbColor.class.isInstance(other)) {
				RgbColor otherColor = (RgbColor) other;

				return this.rgbValue == otherColor.rgbValue;
			}

			return false;
		}

		@Override
		protected int computeColor(ColorResolver resolver) {
			return rgbValue;
		}

		public ColorModel getColorModel() {
			return colorModel;
		}

		@Override
		public String toString() {
			// Integer.toHexString drops leading zeros, so BLACK prints as ( 0xff000000 ) but
			// TRANSPARENT prints as ( 0x0 ).
			return "( 0"
					+ "x"
					+ Integer.toHexString(rgbValue) + " )";
		}
	}

	public static class PresetColor extends ColorValue {
		private static final long serialVersionUID = 1L;

		private ColorResolver.SchemeColor schemeColor;

		PresetColor(ColorResolver.SchemeColor schemeColor) {
			this(schemeColor, null);
		}

		PresetColor(ColorResolver.SchemeColor schemeColor, ImmutableList<? extends ColorTransform> transforms) {
			super(transforms);
			this.schemeColor = schemeColor;
		}

		@Override
		public boolean matches(ShapeProperty other) {
			if (PresetColor.class.isInstance(other)) {
				PresetColor otherColor = (PresetColor) other;

				// Scheme colors are compared with ==, so two presets match only when they name the
				// same scheme color.
				return this.schemeColor == otherColor.schemeColor;
			}

			return false;
		}

		/**
		 * Asks the resolver for the color bound to this scheme color and resolves that with the
		 * same resolver. The transforms of this object are applied to the result afterwards in
		 * resolve.
		 */
		@Override
		protected int computeColor(ColorResolver resolver) {
			return resolver.resolveColor(schemeColor).resolve(resolver);
		}

		public ColorResolver.SchemeColor getSchemeColor() {
			return schemeColor;
		}

		@Override
		public String toString() {
			return "Color(" + schemeColor + ")";
		}
	}

	public static class SchemeColor extends ColorValue {
		private static final long serialVersionUID = 1L;
		private SchemeKind scheme;

		SchemeColor(SchemeKind scheme) {
			this(scheme, null);
		}

		SchemeColor(SchemeKind scheme, ImmutableList<? extends ColorTransform> transforms) {
			super(transforms);
			this.scheme = scheme;
		}

		@Override
		public boolean matches(ShapeProperty other) {
			return SchemeColor.class.isInstance(other)
					&& ((SchemeColor) other).scheme == this.scheme;
		}

		/**
		 * Takes the color straight from the SchemeKind and does not consult the resolver.
		 */
		@Override
		protected int computeColor(ColorResolver resolver) {
			return scheme.getColor();
		}

		public SchemeKind getScheme() {
			return scheme;
		}
	}

	public static class SystemColor extends ColorValue {
		private static final long serialVersionUID = 1L;
		private ISystemColorProvider.SystemColorKind kind;
		/**
		 * Fixed ARGB value for this system color, or null. The fromSystemColor factories always
		 * pass null.
		 */
		private Integer cachedColor;

		SystemColor(ISystemColorProvider.SystemColorKind kind, Integer cachedColor) {
			this(kind, cachedColor, null);

		}

		SystemColor(ISystemColorProvider.SystemColorKind kind, Integer cachedColor,
				ImmutableList<? extends ColorTransform> transforms) {
			super(transforms);
			this.kind = kind;
			this.cachedColor = cachedColor;
		}

		@Override
		public boolean matches(ShapeProperty other) {
			// Only the kind is compared. The cached color and the transforms do not affect
			// matching.
			if (SystemColor.class.isInstance(other)) {
				return ((SystemColor) other).kind == this.kind;
			}

			return false;
		}

		@Override
		protected int computeColor(ColorResolver resolver) {
			// Without a cached color the system color resolves as transparent.
			if (cachedColor != null) {
				return cachedColor.intValue();
			} else {
				return TRANSPARENT.resolve(resolver);
			}
		}

		public ISystemColorProvider.SystemColorKind getKind() {
			return kind;
		}

		public Integer getCachedColor() {
			return cachedColor;
		}

		@Override
		public String toString() {
			return "SysColor(" + kind + ")";
		}
	}


	/**
	 * All four channels are zero, so this color has alpha 0. NONE below reuses this same instance.
	 */
	public static final ColorValue TRANSPARENT = fromRgb(0x00000000);

	public static final ColorValue BLACK = fromRgb(0xFF000000);

        public static final ColorValue RED = fromRgb(0xFFFF0000);

        public static final ColorValue WHITE = fromRgb(0xFFFFFFFF);

	/**
	 * The text colour, as the colour resolver gives it.
	 */
	public static final ColorValue DEFAULT = fromSchemeColor(ColorResolver.SchemeColor.TextColor);

	/**
	 * No colour: nothing is painted.
	 */
	public static final ColorValue NONE = TRANSPARENT;

	/**
	 * Returns the transforms applied to the computed color, or <tt>null</tt>.
	 */
	public ImmutableList<? extends ColorTransform> getTransforms() {
		return transforms;
	}

	public ColorValue() {

	}

	public ColorValue(
			ImmutableList<? extends ColorTransform> transforms) {
		this.transforms = transforms;

	}

	/**
	 * Creates an RGB color from a packed ARGB integer.
	 */
	public static ColorValue fromRgb(int color) {
		// Splits the int into its four channels and rebuilds it with Color.argb, so the packed
		// value comes out unchanged with alpha included: 0x80FF0000 keeps alpha 0x80.
		int a = (color >> 24) & 0xFF;
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = (color >> 0) & 0xFF;

		return new RgbColor(RgbColor.ColorModel.RgbColorModelHex,
				Color.argb(a, r, g, b));
	}

	/**
	 * Builds the color with fromRgb, which leaves transforms null, then sets a single
	 * LuminanceTransform. The luminance is scaled by 100000/255: 255 gives 255*100000/255 =
	 * 100000, and 128 gives 12800000/255, truncated to 50196. The product is computed in int
	 * before the division.
	 */
	public static ColorValue withLuminance(int luminance, int color) {
		ColorValue cv =fromRgb(color);
		double d = luminance*1000*100;
		d/=255;
		cv.transforms=ImmutableList.of(new LuminanceTransform((int)d));
		return cv;
	}

	/**
	 * Creates an RGB color; each component is divided by 1000000 before use.
	 */
	public static ColorValue fromRgbPercentages(int r, int g, int b) {
		// Each component is integer-divided, so the remainder is dropped: 255000000 becomes
		// channel 255 and 999999 becomes 0. Color.rgb makes the result fully opaque.
		return new RgbColor(RgbColor.ColorModel.RgbColorModelPercentage,
				Color.rgb(r / 1000000, g / 1000000, b / 1000000));
	}

	public static ColorValue fromRgbPercentages(int r, int g, int b,
			ImmutableList<? extends ColorTransform> transforms) {
		return new RgbColor(RgbColor.ColorModel.RgbColorModelPercentage,
				Color.rgb(r / 1000000, g / 1000000, b / 1000000), transforms);
	}

	/**
	 * Creates an opaque RGB color from a packed integer; the alpha bits are
	 * ignored.
	 */
	public static ColorValue fromRgb(int color,
			ImmutableList<? extends ColorTransform> transforms) {
		// For example, 0x00FF0000 becomes opaque red 0xFFFF0000 here, whereas fromRgb(int) keeps
		// it transparent.
		int r = (color >> 16) & 0xFF;
		int g = (color >> 8) & 0xFF;
		int b = (color >> 0) & 0xFF;

		return new RgbColor(RgbColor.ColorModel.RgbColorModelHex,
				Color.rgb(r, g, b), transforms);
	}

	public static ColorValue fromSystemColor(ISystemColorProvider.SystemColorKind kind) {
		// No cached color is stored, so resolve starts from TRANSPARENT's value before any
		// transforms.
		return new SystemColor(kind, null);
	}

	public static ColorValue fromSystemColor(ISystemColorProvider.SystemColorKind kind,
			ImmutableList<? extends ColorTransform> transforms) {
		return new SystemColor(kind, null, transforms);
	}

	public static ColorValue fromSchemeColor(ColorResolver.SchemeColor schemeColor) {
		// Creates a PresetColor, which resolves through the ColorResolver. fromSchemeKind is what
		// creates a SchemeColor.
		return new PresetColor(schemeColor);
	}

	public static ColorValue fromSchemeColor(ColorResolver.SchemeColor schemeColor,
			ImmutableList<? extends ColorTransform> transforms) {
		return new PresetColor(schemeColor, transforms);
	}

	public static ColorValue fromSchemeKind(SchemeKind scheme) {
		return new SchemeColor(scheme);
	}

	public static ColorValue fromSchemeKind(SchemeKind scheme,
			ImmutableList<? extends ColorTransform> transforms) {
		return new SchemeColor(scheme, transforms);
	}

	/**
	 * Creates a color from HSL values: hue in 60000ths of a degree,
	 * saturation and luminance in thousandths of a percent.
	 */
	public static ColorValue fromHsl(int h, int s, int l) {
		{
			// With zero saturation every channel equals the lightness. For example, l = 50000
			// gives 50 after the integer division by 1000, then 0.5 * 255 = 127.5, which truncates
			// to grey 127.
			if (s == 0) {
				int c = (int) ((l / 1000) / (float) 100 * 255);

				return new RgbColor(RgbColor.ColorModel.HslColor, Color.rgb(c,
						c, c));
			} else {
				// Hue, lightness and saturation are integer-divided before the float math, so
				// fractions of a degree and of a percent are dropped. For in-range input,
				// lightness and saturation end up in 0..1.
				float hue = h / 60000;
				float lum = l / 1000 / (float) 100;
				float sat = (s / 1000 / (float) 100);
				float tRot, tGrn, tBlu, q, p;

				// q is the channel maximum and p the minimum: for lum 0.5 and sat 1, q = 0.5 + 1 -
				// 0.5 = 1 and p = 0.
				if (lum < 0.5) {
					q = lum * (sat + 1);
				} else {
					q = lum + sat - sat * lum;
				}

				p = 2 * lum - q;
				// Each channel samples the hue circle at an offset of one third, red ahead and
				// blue behind, and is then wrapped back into 0..1.
				tRot = hue / 360 + 0.3333333333f;
				tGrn = hue / 360;
				tBlu = hue / 360 - 0.3333333333f;

				if (tRot < 0)
					tRot = tRot + 1;
				if (tGrn < 0)
					tGrn = tGrn + 1;
				if (tBlu < 0)
					tBlu = tBlu + 1;

				if (tRot > 1)
					tRot = tRot - 1;
				if (tGrn > 1)
					tGrn = tGrn - 1;
				if (tBlu > 1)
					tBlu = tBlu - 1;

				float nRed, nGreen, nBlue;

				// Piecewise ramp: rises from p to q below 1/6, stays at q up to 1/2, falls back
				// toward p up to 2/3, and is p after that. For hue 0 with q = 1 and p = 0, red at
				// 1/3 gets 1, green at 0 gets 0, and blue, wrapped to 2/3, gets 0, which gives
				// pure red.
				if (tRot < 1 / 6f)
					nRed = p + ((q - p) * 6 * tRot);
				else if (tRot >= 1 / 6f && tRot < 1 / 2f)
					nRed = q;
				else if (1 / 2f < tRot && tRot < 2 / 3f)
					nRed = p + ((q - p) * 6 * (2 / 3f - tRot));
				else
					nRed = p;

				if (tGrn < 1 / 6f)
					nGreen = p + ((q - p) * 6 * tGrn);
				else if (tGrn >= 1 / 6f && tGrn < 1 / 2f)
					nGreen = q;
				else if (1 / 2f < tGrn && tGrn < 2 / 3f)
					nGreen = p + ((q - p) * 6 * (2 / 3f - tGrn));
				else
					nGreen = p;

				if (tBlu < 1 / 6f)
					nBlue = p + ((q - p) * 6 * tBlu);
				else if (tBlu >= 1 / 6f && tBlu < 1 / 2f)
					nBlue = q;
				else if (1 / 2f < tBlu && tBlu < 2 / 3f)
					nBlue = p + ((q - p) * 6 * (2 / 3f - tBlu));
				else
					nBlue = p;

				

				// Channels are truncated, not rounded, when scaled to 0..255, and the result is
				// opaque.
				return new RgbColor(RgbColor.ColorModel.HslColor, Color.rgb(
						(int) (nRed * 255), (int) (nGreen * 255), (int) (nBlue * 255)));
			}
		}
	}

	/**
	 * Same conversion as the three-argument fromHsl, with the given transforms attached to the
	 * result.
	 */
	public static ColorValue fromHsl(int h, int s, int l, ImmutableList<? extends ColorTransform> transforms) {
		{
			if (s == 0) {
				int c = (int) ((l / 1000) / (float) 100 * 255);

				return new RgbColor(RgbColor.ColorModel.HslColor, Color.rgb(c,
						c, c),transforms);
			} else {
				float hue = h / 60000;
				float lum = l / 1000 / (float) 100;
				float sat = (s / 1000 / (float) 100);
				float tRot, tGrn, tBlu, q, p;

				if (lum < 0.5) {
					q = lum * (sat + 1);
				} else {
					q = lum + sat - sat * lum;
				}

				p = 2 * lum - q;
				tRot = hue / 360 + 0.3333333333f;
				tGrn = hue / 360;
				tBlu = hue / 360 - 0.3333333333f;

				if (tRot < 0)
					tRot = tRot + 1;
				if (tGrn < 0)
					tGrn = tGrn + 1;
				if (tBlu < 0)
					tBlu = tBlu + 1;

				if (tRot > 1)
					tRot = tRot - 1;
				if (tGrn > 1)
					tGrn = tGrn - 1;
				if (tBlu > 1)
					tBlu = tBlu - 1;

				float nRed, nGreen, nBlue;

				if (tRot < 1 / 6f)
					nRed = p + ((q - p) * 6 * tRot);
				else if (tRot >= 1 / 6f && tRot < 1 / 2f)
					nRed = q;
				else if (1 / 2f < tRot && tRot < 2 / 3f)
					nRed = p + ((q - p) * 6 * (2 / 3f - tRot));
				else
					nRed = p;

				if (tGrn < 1 / 6f)
					nGreen = p + ((q - p) * 6 * tGrn);
				else if (tGrn >= 1 / 6f && tGrn < 1 / 2f)
					nGreen = q;
				else if (1 / 2f < tGrn && tGrn < 2 / 3f)
					nGreen = p + ((q - p) * 6 * (2 / 3f - tGrn));
				else
					nGreen = p;

				if (tBlu < 1 / 6f)
					nBlue = p + ((q - p) * 6 * tBlu);
				else if (tBlu >= 1 / 6f && tBlu < 1 / 2f)
					nBlue = q;
				else if (1 / 2f < tBlu && tBlu < 2 / 3f)
					nBlue = p + ((q - p) * 6 * (2 / 3f - tBlu));
				else
					nBlue = p;

				

				return new RgbColor(RgbColor.ColorModel.HslColor, Color.rgb(
						(int) (nRed * 255), (int) (nGreen * 255), (int) (nBlue * 255)),transforms);
			}
		}
	}

	/**
	 * Yields the base ARGB color before transforms. resolve calls it first.
	 */
	protected abstract int computeColor(ColorResolver resolver);

	/**
	 * Computes the color and applies the transforms, if any, in order.
	 */
	public int resolve(ColorResolver resolver) {
		// Each transform receives the previous one's output, so list order matters. An empty list
		// also returns the base color.
		int computedValue = computeColor(resolver);
		if (transforms == null) {
			return computedValue;
		} else {
			for (int i = 0; i < transforms.size(); ++i) {
				computedValue = transforms.get(i).apply(computedValue);
			}
			return computedValue;
		}
	}
}
