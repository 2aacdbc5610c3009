/*
 * Builds a text run from two optional children: rPr becomes a DrawingRunProperties and t becomes a
 * TextNode, each stored in its field and returned so the caller can fill it. The element reads no
 * attributes and rejects other children.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.math.TextNode;

import org.xml.sax.Attributes;

public class RegularTextRun extends XmlElementHandler {
	public DrawingRunProperties runProperties;
	public TextNode text;
	
	
	@Override
	public void readAttributes(Attributes attrs) {

	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("rPr".equals(name)) {
			this.runProperties = new DrawingRunProperties();
			return this.runProperties;
		}
		else if ("t".equals(name)) {
			this.text = new TextNode();
			return this.text;
		}
		else {
			throw new RuntimeException("Element 'CT_RegularTextRun' sholdn't have child element '" + name + "'!");
		}
	}

}
