/*
 * Reads a field character's required type and its optional lock and dirty flags as text.
 * createChild keeps fldData, skips ffData and numberingChange by returning no handler, and throws
 * for any other child.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * A complex field character (CT_FldChar): fldCharType begin, separate or end. Form field data is
 * skipped.
 */
public class FieldCharElement extends XmlElementHandler {
	public String fldCharType;
	public String fldLock;
	public String dirty;
	public FldData fldData;

	@Override
	public void parseAttributes(Attributes attrs) {
		String ns = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		// There is no null check, so a fldChar without fldCharType fails here with
		// NullPointerException.
		fldCharType = new String(attrs.getValue(ns, "fldCharType"));
		String value = attrs.getValue(ns, "fldLock");
		if (value != null) {
			fldLock = new String(value);
		}
		if ((value = attrs.getValue(ns, "dirty")) != null) {
			dirty = new String(value);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("fldData".equals(name)) {
			fldData = new FldData();
			return fldData;
		} else if ("ffData".equals(name) || "numberingChange".equals(name)) {
			return null;
		}
		throw new RuntimeException("Element 'CT_FldChar' sholdn't have child element '" + name + "'!");
	}
}
