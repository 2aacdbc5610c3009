/*
 * Holds the document-wide default run and paragraph properties, each parsed by its own handler.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class DocDefaults extends XmlElementHandler
{
	public RunPropertiesDefault runPrDefault;
	public ParagraphPropertiesDefault paragraphPrDefault;
	
	@Override
	public void parseAttributes(Attributes attrs)
	{
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		// Each of the two defaults is single-valued: it is null when absent, and a repeat replaces
		// the earlier one. Any other child throws.
		if ("rPrDefault".equals(localName))
		{
			this.runPrDefault = new RunPropertiesDefault();
			return this.runPrDefault;
		}
		else if ("pPrDefault".equals(localName))
		{
			this.paragraphPrDefault = new ParagraphPropertiesDefault();
			return this.paragraphPrDefault;
		}
		else
		{
			throw new RuntimeException("Element 'CT_DocDefaults' sholdn't have child element '" + localName + "'!");
		}
	}
}
