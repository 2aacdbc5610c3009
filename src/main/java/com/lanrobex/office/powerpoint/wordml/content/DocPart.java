/*
 * Parses a document part into its properties and its body, each held in one field.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class DocPart extends XmlElementHandler
{
	public DocPartProperties partProperties;
	public Body body;
	
	@Override
	public void parseAttributes(Attributes attrs)
	{
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		if ("docPartPr".equals(localName))
		{
			this.partProperties = new DocPartProperties();
			return this.partProperties;
		}
		else if ("docPartBody".equals(localName))
		{
			// docPartBody is handled by Body. As with docPartPr, a repeated child replaces the
			// earlier one, and any other name throws.
			this.body = new Body();
			return this.body;
		}
		else
		{
			throw new RuntimeException("Element 'CT_DocPart' sholdn't have child element '" + localName + "'!");
		}
	}
}
