/*
 * Applies ColorModifier transforms one after another to 32-bit ARGB colours and compares the
 * results with expected colours. The two-step luminance case allows rounding per channel; the
 * single transforms must match exactly.
 */
package com.lanrobex.office.colors.transforms;

import static org.junit.Assert.assertEquals;

import com.lanrobex.office.powerpoint.model.color.ColorTransformType;

import org.junit.Test;

public class ColorModifierTest {

	private static int apply(int color, ColorModifier... modifiers) {
		for (ColorModifier modifier : modifiers) {
			color = modifier.apply(color);
		}
		return color;
	}

	/** Each channel within 1 of the expected, as the transforms round after each step. */
	private static void assertColor(int expected, int actual) {
		for (int shift = 0; shift < 32; shift += 8) {
			// The actual colour in hex is the failure message; shifts 0, 8, 16 and 24 pick blue,
			// green, red and alpha in turn.
			assertEquals(Integer.toHexString(actual), (expected >>> shift) & 0xFF, (actual >>> shift) & 0xFF, 1);
		}
	}

	@Test
	public void luminanceShadeTintAndAlphaChangeTheColourAsPowerPointDoes() {
		// accent 1 "lighter 40%": lumMod 60%, lumOff 40%
		assertColor(0xFF8FAADC, apply(0xFF4472C4, new ColorModifier(ColorTransformType.LuminanceModulation, 60000),
				new ColorModifier(ColorTransformType.LuminanceOffset, 40000)));
		// Shade at 50000 takes red from 0xFF to 0x80 and leaves alpha at 0xFF.
		assertEquals(0xFF800000, apply(0xFFFF0000, new ColorModifier(ColorTransformType.Shade, 50000)));
		// Tint at 50000 moves green and blue from 0 halfway toward 0xFF, to 0x80 each, while red
		// stays 0xFF.
		assertEquals(0xFFFF8080, apply(0xFFFF0000, new ColorModifier(ColorTransformType.Tint, 50000)));
		// Alpha at 50000 changes only the top byte, 0xFF to 0x80.
		assertEquals(0x80FF0000, apply(0xFFFF0000, new ColorModifier(ColorTransformType.Alpha, 50000)));
		// Complement of pure red gives cyan; the value 0 is not used for this transform.
		assertEquals(0xFF00FFFF, apply(0xFFFF0000, new ColorModifier(ColorTransformType.Complement, 0)));
	}
}
