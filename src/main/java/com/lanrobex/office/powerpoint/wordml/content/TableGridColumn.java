/*
 * Reads one grid column's w attribute into width and rejects every child element.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class TableGridColumn extends XmlElementHandler {

	public BigInteger width;

	@Override
	public void readAttributes(Attributes attrs) {
		// The width is optional, and without w the field stays null. "2880" becomes 2880, while a
		// non-integer value or one beyond long range throws NumberFormatException.
		String val = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"w");
		if (val != null)
			width = BigInteger.valueOf(Long.parseLong(val));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException(
				"Element 'CT_TblGridCol' sholdn't have child element '" + name
						+ "'!");
	}

}
