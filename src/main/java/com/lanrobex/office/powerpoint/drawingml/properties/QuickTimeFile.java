/*
 * Reads the link attribute of the relationships namespace, looked up by namespace URI and local
 * name rather than by prefix, plus an optional extLst child. link is required: without it, new
 * String(null) throws NullPointerException.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class QuickTimeFile extends XmlElementHandler {
	public String link;
	
	public ExtensionList extList;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		String attr_link = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "link");
		this.link = new String(attr_link);
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("extLst".equals(name)) {
			this.extList = new ExtensionList();
			return this.extList;
		}
		else {
			throw new RuntimeException("Element 'CT_QuickTimeFile' sholdn't have child element '" + name + "'!");
		}
	}
}
