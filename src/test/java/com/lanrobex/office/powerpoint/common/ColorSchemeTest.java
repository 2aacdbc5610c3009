package com.lanrobex.office.powerpoint.common;

import static org.junit.Assert.assertEquals;

import com.lanrobex.office.powerpoint.common.ColorResolver.SchemeColor;
import com.lanrobex.office.powerpoint.model.ColorValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorSchemeTest {

	@Test
	public void schemeColoursResolveThroughTheMappingTheSchemeAndTheirTransforms() {
		final ColorScheme scheme = new ColorScheme("Office");
		scheme.setAccent2(ColorValue.fromRgb(0xFF336699));
		MappedColorResolver mapped = new MappedColorResolver(new ColorResolver.ColorResolverProvider() {
			@Override
			public ColorResolver getResolver() {
				return scheme;
			}
		});
		mapped.setAccent1(SchemeColor.Accent2);

		assertEquals(0xFF336699, ColorValue.fromSchemeColor(SchemeColor.Accent1).resolve(mapped));
		assertEquals(0xFF336699, ColorValue.fromSchemeColor(SchemeColor.Accent2).resolve(mapped));
		// unmapped text and background colours are the theme's dark and light ones
		scheme.setDark1(ColorValue.fromRgb(0xFF000000));
		scheme.setLight1(ColorValue.fromRgb(0xFFFFFFFF));
		assertEquals(0xFF000000, ColorValue.fromSchemeColor(SchemeColor.Text1).resolve(mapped));
		assertEquals(0xFFFFFFFF, ColorValue.fromSchemeColor(SchemeColor.Background1).resolve(mapped));
		// a slot the theme leaves unset is transparent
		assertEquals(0x00000000, ColorValue.fromSchemeColor(SchemeColor.Accent3).resolve(mapped));
		// luminance 128 of 255 on pure red keeps its hue at half lightness
		assertEquals(0xFFFF0101, ColorValue.withLuminance(128, 0xFFFF0000).resolve(mapped));
	}
}
