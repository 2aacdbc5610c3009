/*
 * Opens a WordprocessingML package with Apache POI's OPC layer and finds the part that the
 * officeDocument relationship points to. It parses that part, and each internal part it relates
 * to, into handler trees through XmlHandlerParser. read drives the whole walk, and the private
 * parse helper opens one part's stream, fills the given root handler and closes the stream.
 * Styles, numbering, settings, footnotes and endnotes each land in a single field, while headers
 * and footers go into maps keyed by relationship id. The OPC package is reverted once reading
 * ends, so the returned object holds only the parsed trees.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlHandlerParser;
import com.lanrobex.office.powerpoint.wordml.content.Document;
import com.lanrobex.office.powerpoint.wordml.content.FootnotesEndnotes;
import com.lanrobex.office.powerpoint.wordml.content.HeaderFooter;
import com.lanrobex.office.powerpoint.wordml.content.Numbering;
import com.lanrobex.office.powerpoint.wordml.content.Settings;
import com.lanrobex.office.powerpoint.wordml.content.Styles;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.openxml4j.opc.PackageRelationshipCollection;
import org.apache.poi.openxml4j.opc.PackageRelationshipTypes;
import org.apache.poi.openxml4j.opc.TargetMode;
import org.xml.sax.SAXException;

/**
 * A .docx read into WordprocessingML handler trees: the main document part and the parts it
 * relates to. The package's content types and relationships are read by Apache POI's OPC layer;
 * each part's XML goes through XmlHandlerParser. A part the document does not have stays null.
 */
public class WordPackage {
	/**
	 * Relationship types handled below are this prefix plus a short name, for example REL_NS +
	 * "footer". A type under any other namespace matches none of the branches, and its part is not
	 * read.
	 */
	private static final String REL_NS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

	public Document document;
	public Styles styles;
	public Numbering numbering;
	public Settings settings;
	public FootnotesEndnotes footnotes;
	public FootnotesEndnotes endnotes;
	/**
	 * Header and footer parts by the relationship id that sectPr's headerReference and
	 * footerReference name.
	 */
	public Map<String, HeaderFooter> headers = new HashMap<String, HeaderFooter>();
	public Map<String, HeaderFooter> footers = new HashMap<String, HeaderFooter>();

	/**
	 * Reads the package; the stream is read to its end. Fails when it holds no WordprocessingML
	 * main document part.
	 */
	public static WordPackage read(InputStream in) throws IOException {
		OPCPackage pkg;
		try {
			// OPCPackage.open reads the whole stream. A stream that is not a valid package
			// surfaces as InvalidFormatException, which is wrapped so callers only see
			// IOException.
			pkg = OPCPackage.open(in);
		} catch (InvalidFormatException e) {
			throw new IOException(e);
		}
		try {
			PackageRelationshipCollection mains = pkg.getRelationshipsByType(PackageRelationshipTypes.CORE_DOCUMENT);
			// Only the first officeDocument relationship is used. With none, main is null and the
			// check below fails.
			PackagePart main = mains.size() == 0 ? null : pkg.getPart(mains.getRelationship(0));
			// && binds tighter than ||, so this reads: no part, or a content type under neither
			// prefix. A macro-enabled document of type
			// application/vnd.ms-word.document.macroEnabled.main+xml passes through the second
			// prefix.
			if (main == null || !main.getContentType().startsWith("application/vnd.openxmlformats-officedocument.wordprocessingml.")
					&& !main.getContentType().startsWith("application/vnd.ms-word.")) {
				throw new IOException("No WordprocessingML document part");
			}
			WordPackage word = new WordPackage();
			word.document = parse(main, new Document());
			for (PackageRelationship rel : main.getRelationships()) {
				// External targets have no part inside the package, so they are skipped before
				// getRelatedPart is asked for one.
				if (rel.getTargetMode() == TargetMode.EXTERNAL) {
					continue;
				}
				String type = rel.getRelationshipType();
				PackagePart part = main.getRelatedPart(rel);
				// A part type that appears twice overwrites the earlier result. Parts of types not
				// listed here, such as images, are resolved but never parsed.
				if ((REL_NS + "styles").equals(type)) {
					word.styles = parse(part, new Styles());
				} else if ((REL_NS + "numbering").equals(type)) {
					word.numbering = parse(part, new Numbering());
				} else if ((REL_NS + "settings").equals(type)) {
					word.settings = parse(part, new Settings());
				} else if ((REL_NS + "footnotes").equals(type)) {
					word.footnotes = parse(part, new FootnotesEndnotes());
				} else if ((REL_NS + "endnotes").equals(type)) {
					word.endnotes = parse(part, new FootnotesEndnotes());
				} else if ((REL_NS + "header").equals(type)) {
					// Headers and footers can be many, so each is stored under its own
					// relationship id, such as rId7, which lets a section's reference find its
					// part.
					word.headers.put(rel.getId(), parse(part, new HeaderFooter()));
				} else if ((REL_NS + "footer").equals(type)) {
					word.footers.put(rel.getId(), parse(part, new HeaderFooter()));
				}
			}
			return word;
		} catch (InvalidFormatException e) {
			throw new IOException(e);
		} finally {
			// Runs on success and on failure alike. revert closes the package without writing
			// anything back, and it comes only after every part has been parsed.
			pkg.revert();
		}
	}

	/**
	 * Returns the same root it was given, after XmlHandlerParser has filled it. Parser setup
	 * errors and SAX errors become IOException, and the part stream is closed on every path.
	 */
	private static <T extends XmlElementHandler> T parse(PackagePart part, T root) throws IOException {
		InputStream in = part.getInputStream();
		try {
			return XmlHandlerParser.parse(in, root);
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException(e);
		} finally {
			in.close();
		}
	}
}
