/*
 * Holds an optional all attribute and an ordered list of type children.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class DocPartTypes extends XmlElementHandler
{
	public String all;
	public List<DocPartType> typeList = new ArrayList<DocPartType>();
	
	@Override
	public void parseAttributes(Attributes attrs)
	{
		// all is kept as raw text without conversion and stays null when absent.
		String all_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "all");
		if (all_value != null)
		{
			this.all = new String(all_value);
		}
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		// Only type children are accepted; each one is appended to typeList in document order.
		if ("type".equals(localName))
		{
			DocPartType val = new DocPartType();
			this.typeList.add(val);
			return val;
		}
		else
		{
			throw new RuntimeException("Element 'CT_DocPartTypes' sholdn't have child element '" + localName + "'!");
		}
	}
}
