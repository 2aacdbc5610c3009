/*
 * Tests the WordprocessingML reader on a .docx and a document fragment. The first test writes a
 * document with Apache POI (runs, a hyperlink, a table, a default header, page size and margins,
 * styles and numbering), reads it back with WordPackage.read and follows the parsed body, section
 * properties and header map. The second parses document.xml directly with XmlHandlerParser to show
 * that markup the reader does not handle is skipped along with all its content. The text helpers
 * join run texts so whole paragraphs can be compared as strings.
 */
package com.lanrobex.office.powerpoint.wordml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.powerpoint.math.TextNode;
import com.lanrobex.office.powerpoint.math.WordRunParser;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlHandlerParser;
import com.lanrobex.office.powerpoint.wordml.content.Body;
import com.lanrobex.office.powerpoint.wordml.content.Document;
import com.lanrobex.office.powerpoint.wordml.content.HeaderFooterReference;
import com.lanrobex.office.powerpoint.wordml.content.Paragraph;
import com.lanrobex.office.powerpoint.wordml.content.SectPr;
import com.lanrobex.office.powerpoint.wordml.content.Table;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;

import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.junit.Test;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;

public class WordPackageTest {

	/**
	 * Joins the values of a run's text nodes in order, with no separator.
	 */
	private static String text(WordRunParser run) {
		StringBuilder text = new StringBuilder();
		for (TextNode t : run.texts) {
			text.append(t.value);
		}
		return text.toString();
	}

	/**
	 * Covers only the paragraph's runs list; hyperlink runs are kept apart and are not included.
	 */
	private static String text(Paragraph p) {
		StringBuilder text = new StringBuilder();
		for (WordRunParser run : p.runs) {
			text.append(text(run));
		}
		return text.toString();
	}

	@Test
	public void readsDocxWrittenByPoi() throws Exception {
		XWPFDocument doc = new XWPFDocument();
		XWPFParagraph p = doc.createParagraph();
		p.createRun().setText("Hello ");
		p.createRun().setText("world");
		// The hyperlink's text lands in the paragraph's hyperlinks, not its runs, so the paragraph
		// text below stays "Hello world".
		p.createHyperlinkRun("http://example.com/").setText("a link");
		XWPFTable table = doc.createTable(2, 2);
		table.getRow(0).getCell(0).setText("A1");
		table.getRow(1).getCell(1).setText("B2");
		doc.createHeaderFooterPolicy().createHeader(XWPFHeaderFooterPolicy.DEFAULT)
				.createParagraph().createRun().setText("The header");
		// Page size and margins are set on the raw section properties so the reader's SectPr
		// mapping can be checked value by value.
		CTSectPr sect = doc.getDocument().getBody().getSectPr();
		CTPageSz size = sect.addNewPgSz();
		size.setW(BigInteger.valueOf(11906));
		size.setH(BigInteger.valueOf(16838));
		CTPageMar mar = sect.addNewPgMar();
		mar.setTop(BigInteger.valueOf(1440));
		mar.setBottom(BigInteger.valueOf(1440));
		mar.setLeft(BigInteger.valueOf(1800));
		mar.setRight(BigInteger.valueOf(1800));
		mar.setHeader(BigInteger.valueOf(720));
		mar.setFooter(BigInteger.valueOf(720));
		mar.setGutter(BigInteger.ZERO);
		doc.createStyles();
		doc.createNumbering();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		doc.write(out);

		WordPackage word = WordPackage.read(new ByteArrayInputStream(out.toByteArray()));

		Body body = word.document.body;
		Paragraph first = body.paragraphs.get(0);
		assertEquals("Hello world", text(first));
		assertEquals("a link", text(first.hyperlinks.get(0)));
		Table t = body.tables.get(0);
		assertEquals(2, t.rows.size());
		assertEquals("A1", text(t.rows.get(0).cells.get(0).paragraphs.get(0)));
		assertEquals("B2", text(t.rows.get(1).cells.get(1).paragraphs.get(0)));
		SectPr sectPr = body.sectPr;
		assertEquals(BigInteger.valueOf(11906), sectPr.pageSize.width);
		assertEquals(BigInteger.valueOf(16838), sectPr.pageSize.height);
		assertEquals(BigInteger.valueOf(1800), sectPr.pageMargins.left);
		assertEquals(BigInteger.valueOf(720), sectPr.pageMargins.header);
		// The header is reached by the relationship id that the section's reference holds, so this
		// checks that reference and header map agree.
		HeaderFooterReference ref = sectPr.headerReferences.get(0);
		assertEquals("default", ref.type);
		assertEquals("The header", text(word.headers.get(ref.relationshipId).paragraphs.get(0)));
		// Styles and numbering were created explicitly above; settings are not, so this also
		// checks that the written package holds a settings part.
		assertTrue(word.styles != null && word.numbering != null && word.settings != null);
	}

	@Test
	public void unknownElementIsSkipped() throws Exception {
		// Two kinds of unhandled markup: mc:AlternateContent inside a run, and an unknown body
		// element that wraps a whole paragraph.
		String xml = "<w:document xmlns:w='http://schemas.openxmlformats.org/wordprocessingml/2006/main'"
				+ " xmlns:mc='http://schemas.openxmlformats.org/markup-compatibility/2006'><w:body>"
				+ "<w:p><w:r><w:t>one</w:t><mc:AlternateContent><mc:Fallback><w:t>lost</w:t></mc:Fallback>"
				+ "</mc:AlternateContent><w:t>two</w:t></w:r></w:p>"
				+ "<w:unknown><w:p><w:r><w:t>inside</w:t></w:r></w:p></w:unknown>"
				+ "<w:p><w:r><w:t>three</w:t></w:r></w:p></w:body></w:document>";

		Document doc = XmlHandlerParser.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), new Document());

		// The paragraph inside w:unknown is not counted, so skipping drops nested content, not
		// just the outer tag.
		assertEquals(2, doc.body.paragraphs.size());
		// "lost" from the mc:Fallback is missing while the texts on both sides of it are joined,
		// so the run keeps parsing after the skipped element.
		assertEquals("onetwo", text(doc.body.paragraphs.get(0)));
		assertEquals("three", text(doc.body.paragraphs.get(1)));
	}
}
