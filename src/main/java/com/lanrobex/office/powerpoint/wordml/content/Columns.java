package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * The text columns of a section (CT_Columns): num columns space apart, or one col child each when
 * they are not of equal width. The attributes stay null when absent.
 */
public class Columns extends XmlElementHandler {
	public String equalWidth;
	public BigInteger space;
	public BigInteger num;
	public String separator;
	public List<Column> columns = new ArrayList<Column>();

	@Override
	public void parseAttributes(Attributes attrs) {
		String ns = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		String value = attrs.getValue(ns, "equalWidth");
		if (value != null) {
			equalWidth = new String(value);
		}
		if ((value = attrs.getValue(ns, "space")) != null) {
			space = BigInteger.valueOf(Long.parseLong(value));
		}
		if ((value = attrs.getValue(ns, "num")) != null) {
			num = BigInteger.valueOf(Long.parseLong(value));
		}
		if ((value = attrs.getValue(ns, "sep")) != null) {
			separator = new String(value);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("col".equals(name)) {
			Column column = new Column();
			columns.add(column);
			return column;
		}
		throw new RuntimeException("Element 'CT_Columns' sholdn't have child element '" + name + "'!");
	}
}
