/*
 * Reads one list level. parseAttributes takes the required ilvl and the optional tplc and
 * tentative attributes. createChild then makes a typed handler for each child, stores it in its
 * field and returns it; a repeated child replaces the earlier one. pPr and rPr get full
 * ParagraphProperties and RunProperties handlers.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * One level of a list (CT_Lvl): where it starts, its number format and text (such as "%1."), and
 * the paragraph and run properties of its paragraphs. Absent elements leave their field null.
 */
public class NumberingLevel extends XmlElementHandler {
	public BigInteger ilvl;
	public byte[] tplc;
	public String tentative;
	public DecimalNumber start;
	public NumberFormat numFmt;
	public DecimalNumber lvlRestart;
	public StringValue pStyle;
	public OnOffValue isLgl;
	public StringValue suff;
	public StringValue lvlText;
	public DecimalNumber lvlPicBulletId;
	public Justification lvlJc;
	public ParagraphProperties paragraphProperties;
	public RunProperties runProperties;

	@Override
	public void parseAttributes(Attributes attrs) {
		String ns = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		// ilvl is required: a missing or non-integer value makes Long.parseLong throw
		// NumberFormatException.
		ilvl = BigInteger.valueOf(Long.parseLong(attrs.getValue(ns, "ilvl")));
		String value = attrs.getValue(ns, "tplc");
		if (value != null) {
			// tplc keeps the attribute's characters encoded with the platform default charset,
			// which gives one byte per character for ASCII text. The value is stored as those
			// bytes, not parsed as a number.
			tplc = new String(value).getBytes();
		}
		if ((value = attrs.getValue(ns, "tentative")) != null) {
			// tentative is kept as the text written and is not converted to a boolean.
			tentative = new String(value);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("start".equals(name)) {
			start = new DecimalNumber();
			return start;
		} else if ("numFmt".equals(name)) {
			numFmt = new NumberFormat();
			return numFmt;
		} else if ("lvlRestart".equals(name)) {
			lvlRestart = new DecimalNumber();
			return lvlRestart;
		} else if ("pStyle".equals(name)) {
			pStyle = new StringValue();
			return pStyle;
		} else if ("isLgl".equals(name)) {
			isLgl = new OnOffValue();
			return isLgl;
		} else if ("suff".equals(name)) {
			suff = new StringValue();
			return suff;
		} else if ("lvlText".equals(name)) {
			lvlText = new StringValue();
			return lvlText;
		} else if ("lvlPicBulletId".equals(name)) {
			lvlPicBulletId = new DecimalNumber();
			return lvlPicBulletId;
		} else if ("lvlJc".equals(name)) {
			lvlJc = new Justification();
			return lvlJc;
		} else if ("pPr".equals(name)) {
			paragraphProperties = new ParagraphProperties();
			return paragraphProperties;
		} else if ("rPr".equals(name)) {
			runProperties = new RunProperties();
			return runProperties;
		} else if ("legacy".equals(name)) {
			return null;
		} else {
			throw new RuntimeException("Element 'CT_Lvl' sholdn't have child element '" + name + "'!");
		}
	}
}
