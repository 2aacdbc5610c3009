package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.util.DateParser;

import java.util.Date;

import org.xml.sax.Attributes;

/**
 * The start of a moved range (CT_MoveBookmark): a bookmark with the author and date of the move.
 */
public class RangeStart extends BookmarkStart {
	public String author;
	public Date date;

	@Override
	public void parseAttributes(Attributes attrs) {
		super.parseAttributes(attrs);
		String ns = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		String value = attrs.getValue(ns, "author");
		if (value != null) {
			author = new String(value);
		}
		if ((value = attrs.getValue(ns, "date")) != null) {
			date = DateParser.parse(value);
		}
	}
}
