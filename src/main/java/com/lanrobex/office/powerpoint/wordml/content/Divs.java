/*
 * Holds a list of div children and is the container that Div uses for nesting.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class Divs extends XmlElementHandler
{
	public List<Div> divs = new ArrayList<Div>();
	
	@Override
	public void parseAttributes(Attributes attrs)
	{
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		// Only div children are accepted; each one is appended in document order.
		if ("div".equals(localName))
		{
			Div val = new Div();
			this.divs.add(val);
			return val;
		}
		else
		{
			throw new RuntimeException("Element 'CT_Divs' sholdn't have child element '" + localName + "'!");
		}
	}
}
