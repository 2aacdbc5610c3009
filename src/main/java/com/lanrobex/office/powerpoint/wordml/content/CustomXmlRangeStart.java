/*
 * Reads a tracked change's required id and author and its optional date, and allows no child
 * elements.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.ooxml.schema.util.DateParser;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;

/**
 * The start of a tracked change to custom XML markup (CT_TrackChange): revision id, author and
 * date.
 */
public class CustomXmlRangeStart extends XmlElementHandler {
	public BigInteger id;
	public String author;
	public Date date;

	@Override
	public void parseAttributes(Attributes attrs) {
		String ns = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		// id and author have no null check: a missing id makes Long.parseLong throw
		// NumberFormatException, and a missing author makes new String throw NullPointerException.
		id = BigInteger.valueOf(Long.parseLong(attrs.getValue(ns, "id")));
		author = new String(attrs.getValue(ns, "author"));
		String date = attrs.getValue(ns, "date");
		// The date is parsed by DateParser only when present, so date stays null otherwise.
		if (date != null) {
			this.date = DateParser.parse(date);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_TrackChange' sholdn't have child element '" + name + "'!");
	}
}
