/*
 * Reads a ruby alignment element's namespaced val attribute into a string, and accepts no
 * children.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class RubyAlign extends XmlElementHandler {

	public String alignment;
	
	@Override
	public void parseAttributes(Attributes attrs) {
		String nsMain = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
		
		// If val is missing, getValue returns null and the String constructor then throws
		// NullPointerException.
		String val = attrs.getValue(nsMain, "val");
		alignment = new String(val);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_RubyAlign' sholdn't have child element '" + name + "'!");
	}

}
