/*
 * Keeps the raw text of the val attribute of a behavior element that has no children.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class DocPartBehavior extends XmlElementHandler
{
	public String value;
	
	@Override
	public void parseAttributes(Attributes attrs)
	{
		String value_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// val is required: there is no null check, so a missing val throws a NullPointerException.
		this.value = new String(value_value);
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		throw new RuntimeException("Element 'CT_DocPartBehavior' sholdn't have child element '" + localName + "'!");
	}
}
