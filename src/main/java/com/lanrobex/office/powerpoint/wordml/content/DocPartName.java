/*
 * Reads a part name: the required val text and an optional decorated flag, which is kept as text.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class DocPartName extends XmlElementHandler
{
	public String value;
	public String decorated;
	
	@Override
	public void parseAttributes(Attributes attrs)
	{
		String value_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// No null check, so val must be present or the parse fails with a NullPointerException.
		this.value = new String(value_value);
		
		String decorated_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "decorated");
		// Kept as the raw attribute text without conversion, and left null when absent.
		if (decorated_value != null)
		{
			this.decorated = new String(decorated_value);
		}
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		throw new RuntimeException("Element 'CT_DocPartName' sholdn't have child element '" + localName + "'!");
	}
}
