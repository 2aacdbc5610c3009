/*
 * Records one revision of table property exceptions. parseAttributes reads id, author and date,
 * and the only allowed child, tblPrEx, becomes the properties handler; any other child throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.ooxml.schema.util.DateParser;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;

/**
 * A tracked change of table property exceptions (CT_TblPrExChange): the revision and the earlier
 * properties.
 */
public class TableExPropertiesChange extends XmlElementHandler {
	public BigInteger id;
	public String author;
	public Date date;
	public TableExPropertiesBase properties;

	@Override
	public void parseAttributes(Attributes attrs) {
		String ns = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		// id and author are required. An absent id makes Long.parseLong throw
		// NumberFormatException, and an absent author makes the String constructor throw
		// NullPointerException.
		id = BigInteger.valueOf(Long.parseLong(attrs.getValue(ns, "id")));
		author = new String(attrs.getValue(ns, "author"));
		String date = attrs.getValue(ns, "date");
		// date is optional and stays null when absent; DateParser does the conversion.
		if (date != null) {
			this.date = DateParser.parse(date);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("tblPrEx".equals(name)) {
			properties = new TableExPropertiesBase();
			return properties;
		}
		throw new RuntimeException("Element 'CT_TblPrExChange' sholdn't have child element '" + name + "'!");
	}
}
