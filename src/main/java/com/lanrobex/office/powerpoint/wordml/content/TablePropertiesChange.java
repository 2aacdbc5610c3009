/*
 * Reads a table property change record. The id, author and optional date come from attributes, and
 * the earlier properties come from a nested tblPr parsed as a TablePropertiesBase. Any other child
 * name throws.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.ooxml.schema.util.DateParser;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;

public class TablePropertiesChange extends XmlElementHandler {

	public BigInteger id;

	public String author;

	public Date date;

	public TablePropertiesBase properties;

	@Override
	public void readAttributes(Attributes attrs) {
		// id and author are required. A missing id makes Long.parseLong throw
		// NumberFormatException, and a missing author makes new String throw NullPointerException.
		// date is parsed through DateParser only when present.
		String val_id = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"id");
		id = BigInteger.valueOf(Long.parseLong(val_id));

		String val_author = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"author");
		author = new String(val_author);

		String val_date = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"date");
		if (val_date != null)
			date = DateParser.parse(val_date);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("tblPr".equals(name)) {
			properties = new TablePropertiesBase();
			return properties;
		}
		throw new RuntimeException(
				"Element 'CT_TblPrChange' sholdn't have child element '"
						+ name + "'!");
	}

}
