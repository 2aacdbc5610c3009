/*
 * Parses one hand-written spPr element through XmlHandlerParser into a ShapeProperties and checks
 * the resulting object tree. The checks cover the transform, the preset geometry with its adjust
 * guide, a scheme-colour fill with two transforms, and an outline with its own fill, dash and
 * join. The fragment also holds an unknown element with a nested child, and the parse has to get
 * through it without failing.
 */
package com.lanrobex.office.powerpoint.drawingml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.powerpoint.drawingml.properties.Percentage;
import com.lanrobex.office.powerpoint.drawingml.properties.ShapeProperties;
import com.lanrobex.office.powerpoint.model.color.ColorTransformType;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlHandlerParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ShapePropertiesTest {

	@Test
	public void anSpPrFragmentParsesIntoItsTransformGeometryFillAndLine() throws Exception {
		// Values follow DrawingML units. rot is in 60000ths of a degree, so 5400000 is 90 degrees.
		// Offsets and extents are in EMUs at 914400 an inch, so 914400 is one inch and 457200 is
		// half. lumMod 75000 is 75 percent.
		String xml = "<p:spPr xmlns:p='http://schemas.openxmlformats.org/presentationml/2006/main'"
				+ " xmlns:a='http://schemas.openxmlformats.org/drawingml/2006/main' bwMode='auto'>"
				+ "<a:xfrm rot='5400000' flipH='1'><a:off x='914400' y='457200'/><a:ext cx='1828800' cy='914400'/></a:xfrm>"
				+ "<a:prstGeom prst='roundRect'><a:avLst><a:gd name='adj' fmla='val 25000'/></a:avLst></a:prstGeom>"
				+ "<a:solidFill><a:schemeClr val='accent1'><a:lumMod val='75000'/><a:lumOff val='10000'/></a:schemeClr></a:solidFill>"
				+ "<a:ln w='12700' cap='rnd'><a:solidFill><a:srgbClr val='FF0000'/></a:solidFill>"
				+ "<a:prstDash val='dash'/><a:round/><a:headEnd type='triangle'/></a:ln>"
				+ "<a:unknownExtension><a:deep/></a:unknownExtension>"
				+ "</p:spPr>";
		// The handler is passed in, and the parser returns it typed as ShapeProperties.
		ShapeProperties sp = XmlHandlerParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				new ShapeProperties());

		assertEquals("auto", sp.blackWhiteMode);
		assertEquals(5400000, sp.transform.rotation);
		assertTrue(sp.transform.flipHorizontal);
		assertEquals(914400, sp.transform.offset.x);
		assertEquals(914400, sp.transform.extents.cy);
		assertEquals("roundRect", sp.presetGeometry.preset);
		assertEquals("val 25000", sp.presetGeometry.avList.guides.get("adj"));

		assertEquals("accent1", sp.solidFill.schemeColor.value);
		// Transforms stay in document order, so lumMod is at index 0 and lumOff at index 1.
		assertEquals(2, sp.solidFill.schemeColor.transforms.size());
		Percentage lumMod = (Percentage) sp.solidFill.schemeColor.transforms.get(0);
		assertEquals(ColorTransformType.LuminanceModulation, lumMod.type);
		assertEquals(75000, lumMod.value);
		assertEquals(ColorTransformType.LuminanceOffset, ((Percentage) sp.solidFill.schemeColor.transforms.get(1)).type);
		// The fragment has no noFill element, so the field stays null.
		assertNull(sp.noFill);

		assertEquals(12700, sp.outline.width);
		assertEquals("rnd", sp.outline.cap);
		// The hex digits are kept as written rather than converted to a number.
		assertEquals("FF0000", new String(sp.outline.solidFill.srgbColor.value));
		assertEquals("dash", sp.outline.presetDash.value);
		// The empty round element under ln becomes the join value "round"; the element's presence
		// alone sets it.
		assertEquals("round", sp.outline.join);
	}
}
