/*
 * Collects up to four side borders of a div, one Border handler per side.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class DivBorder extends XmlElementHandler
{
	public Border top;
	public Border left;
	public Border bottom;
	public Border right;
	
	/**
	 * The element carries no attributes that are read.
	 */
	@Override
	public void parseAttributes(Attributes attrs)
	{
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		// Each side stays null until its child appears, and a repeated side replaces the earlier
		// Border. The same Border type serves all four sides, so the field alone identifies the
		// side.
		if ("top".equals(localName))
		{
			this.top = new Border();
			return this.top;
		}
		else if ("left".equals(localName))
		{
			this.left = new Border();
			return this.left;
		}
		else if ("bottom".equals(localName))
		{
			this.bottom = new Border();
			return this.bottom;
		}
		else if ("right".equals(localName))
		{
			this.right = new Border();
			return this.right;
		}
		else
		{
			throw new RuntimeException("Element 'CT_DivBdr' sholdn't have child element '" + localName + "'!");
		}
	}
}
