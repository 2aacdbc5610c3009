/*
 * Reads a data binding element: parseAttributes takes an optional prefixMappings attribute and the
 * required xpath and storeItemID attributes, and the element has no children.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class DataBinding extends XmlElementHandler
{
	public String prefixMappings;
	public String xpath;
	public String storeItemId;
	
	@Override
	public void parseAttributes(Attributes attrs)
	{
		// Optional: the field stays null when the attribute is absent.
		String prefixMappings_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "prefixMappings");
		if (prefixMappings_value != null)
		{
			this.prefixMappings = new String(prefixMappings_value);
		}
		
		String xpath_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "xpath");
		// xpath and storeItemID are read without null checks, so both must be present or new
		// String(null) throws a NullPointerException.
		this.xpath = new String(xpath_value);
		
		// The attribute is spelled storeItemID in the XML, while the field is named storeItemId.
		String storeItemId_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "storeItemID");
		this.storeItemId = new String(storeItemId_value);
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		// Any child element at all is rejected.
		throw new RuntimeException("Element 'CT_DataBinding' sholdn't have child element '" + localName + "'!");
	}
}
