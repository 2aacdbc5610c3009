package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class DocPartCategory extends XmlElementHandler
{
	/**
	 * name is parsed by StringValue, the same handler DocPartProperties uses for style and
	 * description. A second name or gallery replaces the first.
	 */
	public StringValue name;
	public DocPartGallery gallery;
	
	@Override
	public void parseAttributes(Attributes attrs)
	{
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		if ("name".equals(localName))
		{
			this.name = new StringValue();
			return this.name;
		}
		else if ("gallery".equals(localName))
		{
			this.gallery = new DocPartGallery();
			return this.gallery;
		}
		else
		{
			throw new RuntimeException("Element 'CT_DocPartCategory' sholdn't have child element '" + localName + "'!");
		}
	}
}
