/*
 * Collects the section properties of a word-processing document. applyAttributes stores four rsid
 * attributes as the bytes of their text. createChild recognises each allowed child by its local
 * name, creates the matching handler, records it and returns it for the caller to fill. Header and
 * footer references accumulate in lists, while every other child is kept in a single field. A
 * sectPrChange child holds a SectPrChange whose nested sectPr is a SectPrBase, which has the same
 * settings without references or a further change record.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class SectPr extends XmlElementHandler {
	/**
	 * Each rsid field stays null when its attribute is missing; when present it holds the
	 * attribute text as bytes, not a parsed number.
	 */
	public byte[] rsidR;
	public byte[] rsidRPr;
	public byte[] rsidSect;
	public byte[] rsidDel;
	/**
	 * Both lists use HeaderFooterReference and start empty; a section with three headerReference
	 * children ends with three entries in document order.
	 */
	public List<HeaderFooterReference> headerReferences = new ArrayList<HeaderFooterReference>();
	public List<HeaderFooterReference> footerReferences = new ArrayList<HeaderFooterReference>();
	/**
	 * footnotePr and endnotePr share FootnotePropertiesBase; the field a handler is stored in is
	 * what marks it as one or the other.
	 */
	public FootnotePropertiesBase footnotePr;
	public FootnotePropertiesBase endnotePr;
	public SectType type;
	public PageSize pageSize;
	public PageMargins pageMargins;
	public PaperSource paperSource;
	public PageBorders pageBorders;
	public LineNumberType lineNumberType;
	public PageNumbers pageNumberType;
	public Columns columns;
	public OnOffValue formProtection;
	public VerticalAlignment verticalAlignment;
	public OnOffValue noEndnote;
	public OnOffValue titlePage;
	public TextDirection textDirection;
	public OnOffValue bidi;
	public OnOffValue rtlGutter;
	public DocGrid docGrid;
	public AttachedTemplate printerSettings;
	public SectPrChange sectPrChange;
	
	@Override
	public void applyAttributes(Attributes attr) {
		String attrValue = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRPr");
		if (attrValue != null) {
			// getBytes uses the platform default charset; for ASCII text under UTF-8, an
			// eight-character value becomes eight bytes.
			rsidRPr = (new String(attrValue)).getBytes();
		}
		attrValue = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidDel");
		if (attrValue != null) {
			rsidDel = (new String(attrValue)).getBytes();
		}
		attrValue = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidR");
		if (attrValue != null) {
			rsidR = (new String(attrValue)).getBytes();
		}
		attrValue = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidSect");
		if (attrValue != null) {
			rsidSect = (new String(attrValue)).getBytes();
		}
	}

	@Override
	public XmlElementHandler createChild(String localName) {
		if ("headerReference".equals(localName)) {
			HeaderFooterReference result = new HeaderFooterReference();
			headerReferences.add(result);
			return result;
		} else if ("footerReference".equals(localName)) {
			HeaderFooterReference result = new HeaderFooterReference();
			footerReferences.add(result);
			return result;
		} else if ("footnotePr".equals(localName)) {
			footnotePr = new FootnotePropertiesBase();
			return footnotePr;
		} else if ("endnotePr".equals(localName)) {
			endnotePr = new FootnotePropertiesBase();
			return endnotePr;
		} else if ("type".equals(localName)) {
			type = new SectType();
			return type;
		} else if ("pgSz".equals(localName)) {
			pageSize = new PageSize();
			return pageSize;
		} else if ("pgMar".equals(localName)) {
			pageMargins = new PageMargins();
			return pageMargins;
		} else if ("paperSrc".equals(localName)) {
			paperSource = new PaperSource();
			return paperSource;
		} else if ("pgBorders".equals(localName)) {
			pageBorders = new PageBorders();
			return pageBorders;
		} else if ("lnNumType".equals(localName)) {
			lineNumberType = new LineNumberType();
			return lineNumberType;
		} else if ("pgNumType".equals(localName)) {
			pageNumberType = new PageNumbers();
			return pageNumberType;
		} else if ("cols".equals(localName)) {
			columns = new Columns();
			return columns;
		} else if ("formProt".equals(localName)) {
			formProtection = new OnOffValue();
			return formProtection;
		} else if ("vAlign".equals(localName)) {
			verticalAlignment = new VerticalAlignment();
			return verticalAlignment;
		} else if ("noEndnote".equals(localName)) {
			noEndnote = new OnOffValue();
			return noEndnote;
		} else if ("titlePg".equals(localName)) {
			titlePage = new OnOffValue();
			return titlePage;
		} else if ("textDirection".equals(localName)) {
			textDirection = new TextDirection();
			return textDirection;
		} else if ("bidi".equals(localName)) {
			bidi = new OnOffValue();
			return bidi;
		} else if ("rtlGutter".equals(localName)) {
			rtlGutter = new OnOffValue();
			return rtlGutter;
		} else if ("docGrid".equals(localName)) {
			docGrid = new DocGrid();
			return docGrid;
		} else if ("printerSettings".equals(localName)) {
			printerSettings = new AttachedTemplate();
			return printerSettings;
		} else if ("sectPrChange".equals(localName)) {
			sectPrChange = new SectPrChange();
			return sectPrChange;
		} else {
			// Names are matched exactly and case-sensitively, so an unexpected or misspelled child
			// stops the parse with this exception.
			throw new RuntimeException("Element 'CT_SectPr' sholdn't have child element '" + localName + "'!");
		}
	}

	
}
