/*
 * Records a tracked change to section properties. Its id, author and date come from attributes,
 * and the earlier section settings come from a single sectPr child parsed as a SectPrBase.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.ooxml.schema.util.DateParser;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;

public class SectPrChange extends XmlElementHandler {
	public BigInteger id;
	public String author;
	public Date date;
	public SectPrBase sectPr;

	@Override
	public void applyAttributes(Attributes attr) {
		String attrValue = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		{
			// The id text is parsed as a long and then wrapped, so "42" becomes BigInteger 42;
			// values beyond the long range fail in Long.parseLong.
			id = BigInteger.valueOf(Long.parseLong(attrValue));
		}
		attrValue = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
		{
			author = new String(attrValue);
		}
		attrValue = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date");
		if (attrValue != null) {
			// When the date attribute is absent, the field stays null.
			date = DateParser.parse(attrValue);
		}
	}

	@Override
	public XmlElementHandler createChild(String localName) {
		// Only sectPr is accepted, and a second one replaces the first SectPrBase.
		if ("sectPr".equals(localName)) {
			sectPr = new SectPrBase();
			return sectPr;
		} else {
			throw new RuntimeException("Element 'CT_SectPrChange' sholdn't have child element '" + localName + "'!");
		}
	}
}
