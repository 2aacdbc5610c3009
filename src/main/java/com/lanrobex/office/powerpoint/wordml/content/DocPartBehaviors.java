/*
 * Collects every behavior child in order and accepts no other child elements.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class DocPartBehaviors extends XmlElementHandler
{
	public List<DocPartBehavior> behaviors = new ArrayList<DocPartBehavior>();
	
	@Override
	public void parseAttributes(Attributes attrs)
	{
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		// Repeats are appended, not replaced, so each behavior in the XML gets its own entry.
		if ("behavior".equals(localName))
		{
			DocPartBehavior val = new DocPartBehavior();
			this.behaviors.add(val);
			return val;
		}
		else
		{
			throw new RuntimeException("Element 'CT_DocPartBehaviors' sholdn't have child element '" + localName + "'!");
		}
	}
}
