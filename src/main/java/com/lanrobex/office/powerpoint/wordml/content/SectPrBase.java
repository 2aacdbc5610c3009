/*
 * Holds the base set of section properties used inside a change record. It has the same four rsid
 * attributes and single-valued settings as SectPr, but no header or footer references and no
 * sectPrChange child. SectPrChange creates it for its sectPr child. Attributes are stored raw as
 * bytes, and each recognised child gets a new handler that is kept in its field and returned to
 * the caller.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class SectPrBase extends XmlElementHandler {
	/**
	 * This is null unless the matching attribute is present; the text is kept as bytes from the
	 * platform default charset.
	 */
	public byte[] rsidR;
	public byte[] rsidRPr;
	public byte[] rsidSect;
	public byte[] rsidDel;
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
	
	@Override
	public void applyAttributes(Attributes attr) {
		// The four attributes are read independently, so any subset may be present; an absent one
		// leaves its field untouched.
		String attrValue = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRPr");
		if (attrValue != null) {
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
		// Every child here maps to one field, so a repeated element overwrites the earlier handler
		// and only the last occurrence survives.
		if ("footnotePr".equals(localName)) {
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
			// printerSettings is read with the AttachedTemplate type, the same as in SectPr, so
			// both classes expose it the same way.
			printerSettings = new AttachedTemplate();
			return printerSettings;
		} else {
			// headerReference, footerReference and sectPrChange are not accepted here and land in
			// this branch, unlike in SectPr.
			throw new RuntimeException("Element 'CT_SectPrBase' sholdn't have child element '" + localName + "'!");
		}
	}
}
