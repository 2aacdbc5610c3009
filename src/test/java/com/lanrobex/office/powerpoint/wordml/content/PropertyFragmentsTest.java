/*
 * Parses small WordprocessingML property fragments straight into their handler classes and checks
 * the mapped fields. Each test builds an XML string whose root element carries the shared
 * namespace declarations, hands a fresh handler to XmlHandlerParser through the generic parse
 * helper and reads back typed values. Covered are paragraph, section and table properties and
 * document settings, including on/off elements with and without a val, absent elements, repeated
 * elements read into lists and the m namespace inside settings.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlHandlerParser;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;

import org.junit.Test;

public class PropertyFragmentsTest {

	/**
	 * Appended inside each fragment's root start tag so the w, m and r prefixes resolve without a
	 * wrapping document.
	 */
	private static final String W = " xmlns:w='http://schemas.openxmlformats.org/wordprocessingml/2006/main'"
			+ " xmlns:m='http://schemas.openxmlformats.org/officeDocument/2006/math'"
			+ " xmlns:r='http://schemas.openxmlformats.org/officeDocument/2006/relationships'";

	/**
	 * Returns the same root handler it is given, filled by the parse, so callers keep its concrete
	 * type.
	 */
	private static <T extends XmlElementHandler> T parse(String xml, T root) throws Exception {
		return XmlHandlerParser.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), root);
	}

	@Test
	public void paragraphProperties() throws Exception {
		ParagraphProperties pPr = parse("<w:pPr" + W + "><w:pStyle w:val='Heading1'/><w:keepNext/>"
				+ "<w:keepLines w:val='0'/><w:numPr><w:ilvl w:val='1'/><w:numId w:val='3'/></w:numPr>"
				+ "<w:spacing w:before='240' w:after='120' w:line='360' w:lineRule='auto'/>"
				+ "<w:ind w:left='720' w:hanging='360'/><w:jc w:val='center'/>"
				+ "<w:rPr><w:b/><w:sz w:val='28'/><w:color w:val='FF0000'/></w:rPr></w:pPr>", new ParagraphProperties());

		assertEquals("Heading1", pPr.pStyle.value);
		// keepNext has no val attribute and still reads true, while keepLines with val='0' reads
		// false.
		assertTrue(pPr.keepNext.value);
		assertFalse(pPr.keepLines.value);
		// An element missing from the XML leaves its field null rather than a default object.
		assertNull(pPr.pageBreakBefore);
		// numId and ilvl come in reverse order from how they are written, so the mapping is by
		// element name, not position.
		assertEquals(BigInteger.valueOf(3), pPr.numPr.numId.value);
		assertEquals(BigInteger.valueOf(1), pPr.numPr.ilvl.value);
		assertEquals(BigInteger.valueOf(240), pPr.spacing.before);
		assertEquals(BigInteger.valueOf(360), pPr.spacing.line);
		assertEquals("auto", pPr.spacing.lineRule);
		assertEquals(BigInteger.valueOf(720), pPr.ind.left);
		assertEquals(BigInteger.valueOf(360), pPr.ind.hanging);
		assertEquals("center", pPr.jc.value);
		assertTrue(pPr.rPr.b.value);
		assertEquals(BigInteger.valueOf(28), pPr.rPr.sz.value);
		// The nested w:rPr is parsed into its own run-properties object inside the paragraph
		// properties.
		assertEquals("FF0000", pPr.rPr.color.val);
	}

	@Test
	public void sectionProperties() throws Exception {
		SectPr sectPr = parse("<w:sectPr" + W + "><w:headerReference w:type='first' r:id='rId7'/>"
				+ "<w:footerReference w:type='default' r:id='rId8'/><w:type w:val='nextPage'/>"
				+ "<w:pgSz w:w='12240' w:h='15840' w:orient='portrait'/>"
				+ "<w:pgMar w:top='1440' w:right='1440' w:bottom='1440' w:left='1440' w:header='708' w:footer='709' w:gutter='0'/>"
				+ "<w:pgNumType w:start='5'/><w:cols w:num='2' w:space='720'/><w:titlePg/>"
				+ "<w:docGrid w:linePitch='360'/></w:sectPr>", new SectPr());

		// Header and footer references go into separate lists, each keeping the type and the r:id
		// relationship id.
		assertEquals("rId7", sectPr.headerReferences.get(0).relationshipId);
		assertEquals("first", sectPr.headerReferences.get(0).type);
		assertEquals("rId8", sectPr.footerReferences.get(0).relationshipId);
		assertEquals(BigInteger.valueOf(12240), sectPr.pageSize.width);
		assertEquals(BigInteger.valueOf(15840), sectPr.pageSize.height);
		assertEquals(BigInteger.valueOf(708), sectPr.pageMargins.header);
		assertEquals(BigInteger.valueOf(709), sectPr.pageMargins.footer);
		assertEquals(BigInteger.valueOf(5), sectPr.pageNumberType.start);
		assertEquals(BigInteger.valueOf(2), sectPr.columns.num);
		// titlePg with no val reads as on.
		assertTrue(sectPr.titlePage.value);
	}

	@Test
	public void tableProperties() throws Exception {
		TableProperties tblPr = parse("<w:tblPr" + W + "><w:tblStyle w:val='TableGrid'/>"
				+ "<w:tblW w:w='5000' w:type='pct'/><w:jc w:val='center'/>"
				+ "<w:tblBorders><w:top w:val='single' w:sz='4' w:space='0' w:color='auto'/>"
				+ "<w:insideV w:val='dashed' w:sz='8'/></w:tblBorders>"
				+ "<w:tblLayout w:type='fixed'/><w:tblCellMar><w:left w:w='108' w:type='dxa'/></w:tblCellMar>"
				+ "</w:tblPr>", new TableProperties());

		assertEquals("TableGrid", tblPr.tableStyle.value);
		assertEquals(BigInteger.valueOf(5000), tblPr.width.width);
		assertEquals("pct", tblPr.width.type);
		assertEquals("center", tblPr.justification.value);
		// Each border side keeps its own style, size and color; insideV gives only val and sz.
		assertEquals("single", tblPr.borders.top.val);
		assertEquals(BigInteger.valueOf(4), tblPr.borders.top.size);
		assertEquals("auto", tblPr.borders.top.color);
		assertEquals("dashed", tblPr.borders.insideV.val);
		assertEquals(BigInteger.valueOf(108), tblPr.cellMargins.left.width);
	}

	@Test
	public void settings() throws Exception {
		Settings settings = parse("<w:settings" + W + "><w:zoom w:percent='120'/>"
				+ "<w:defaultTabStop w:val='720'/><w:evenAndOddHeaders/><w:characterSpacingControl w:val='doNotCompress'/>"
				+ "<w:footnotePr><w:footnote w:id='-1'/><w:footnote w:id='0'/></w:footnotePr>"
				+ "<w:compat><w:useFELayout/><w:compatSetting w:name='compatibilityMode'"
				+ " w:uri='http://schemas.microsoft.com/office/word' w:val='15'/></w:compat>"
				+ "<w:rsids><w:rsidRoot w:val='00A1B2C3'/><w:rsid w:val='00A1B2C3'/></w:rsids>"
				+ "<m:mathPr><m:mathFont m:val='Cambria Math'/><m:dispDef/><m:defJc m:val='centerGroup'/></m:mathPr>"
				+ "<w:themeFontLang w:val='en-US' w:eastAsia='ja-JP'/><w:decimalSymbol w:val='.'/></w:settings>",
				new Settings());

		assertEquals(BigInteger.valueOf(120), settings.zoom.percent);
		assertEquals(BigInteger.valueOf(720), settings.defaultTabStop.value);
		assertTrue(settings.evenAndOddHeaders.value);
		assertEquals("doNotCompress", settings.characterSpacingControl.value);
		// Both footnote elements are kept, in document order, so the first id is -1.
		assertEquals(2, settings.footnotePr.separators.size());
		assertEquals(BigInteger.valueOf(-1), settings.footnotePr.separators.get(0).id);
		// Simple compat flags are keyed by element name in a map, while compatSetting entries go
		// into a list.
		assertTrue(settings.compat.options.get("useFELayout").value);
		assertEquals("15", settings.compat.settings.get(0).val);
		// mathPr children are in the m namespace, and defJc is exposed as defaultJustification.
		assertEquals("Cambria Math", settings.mathPr.mathFont.value);
		assertEquals("centerGroup", settings.mathPr.defaultJustification.value);
		assertEquals("ja-JP", settings.themeFontLang.eastAsia);
		assertEquals(".", settings.decimalSymbol.value);
	}
}
