/*
 * Collects every docPart child, in order, into one list.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class DocParts extends XmlElementHandler
{
	public List<DocPart> docParts = new ArrayList<DocPart>();
	
	@Override
	public void parseAttributes(Attributes attrs)
	{
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		// Each docPart becomes a separate DocPart handler that is appended to the list; any other
		// child name throws.
		if ("docPart".equals(localName))
		{
			DocPart val = new DocPart();
			this.docParts.add(val);
			return val;
		}
		else
		{
			throw new RuntimeException("Element 'CT_DocParts' sholdn't have child element '" + localName + "'!");
		}
	}
}
