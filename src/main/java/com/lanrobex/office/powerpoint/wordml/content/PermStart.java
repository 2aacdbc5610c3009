/*
 * Reads all of the element's attributes in one parseAttributes call. id, edGrp, ed and
 * displacedByCustomXml are kept as text, and the table column range colFirst to colLast as
 * BigInteger. Children are rejected.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * The start of a range that may be edited (CT_PermStart) by a group or a person.
 */
public class PermStart extends XmlElementHandler {
	public String id;
	public String edGrp;
	public String ed;
	public BigInteger colFirst;
	public BigInteger colLast;
	public String displacedByCustomXml;

	@Override
	public void parseAttributes(Attributes attrs) {
		id = text(attrs, "id");
		edGrp = text(attrs, "edGrp");
		ed = text(attrs, "ed");
		// colFirst and colLast are read independently: either may be null, and nothing checks that
		// colFirst does not come after colLast.
		colFirst = number(attrs, "colFirst");
		colLast = number(attrs, "colLast");
		displacedByCustomXml = text(attrs, "displacedByCustomXml");
	}

	/**
	 * A non-integer value throws NumberFormatException from Long.parseLong, and an absent one
	 * gives null.
	 */
	private static BigInteger number(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : BigInteger.valueOf(Long.parseLong(value));
	}

	private static String text(Attributes attrs, String name) {
		String value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		return value == null ? null : new String(value);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_PermStart' sholdn't have child element '" + name + "'!");
	}
}
