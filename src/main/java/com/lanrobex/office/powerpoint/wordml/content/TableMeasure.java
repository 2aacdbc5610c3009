package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * A table width or margin (CT_TblWidth): w in the unit type names (dxa, pct, auto, nil). Both stay
 * null when absent.
 */
public class TableMeasure extends XmlElementHandler {
	public BigInteger width;
	public String type;

	@Override
	public void parseAttributes(Attributes attrs) {
		String w = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");
		if (w != null) {
			width = BigInteger.valueOf(Long.parseLong(w));
		}
		String type = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		if (type != null) {
			this.type = new String(type);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_TblWidth' sholdn't have child element '" + name + "'!");
	}
}
