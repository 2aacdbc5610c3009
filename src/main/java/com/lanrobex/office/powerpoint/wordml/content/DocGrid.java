/*
 * Reads the document grid attributes: a type string plus line pitch and character spacing, which
 * are converted from text to numbers.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class DocGrid extends XmlElementHandler
{
	public String type;
	public BigInteger linePitch;
	public BigInteger charSpace;
	
	@Override
	public void parseAttributes(Attributes attrs)
	{
		// All three attributes are optional; each field stays null when its attribute is absent.
		String type_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		if (type_value != null)
		{
			this.type = new String(type_value);
		}
		
		String linePitch_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "linePitch");
		if (linePitch_value != null)
		{
			// Parsed as a long and then widened, so "360" gives 360, while non-integer text or a
			// value beyond the long range throws a NumberFormatException.
			this.linePitch = BigInteger.valueOf(Long.parseLong(linePitch_value));
		}
		
		String charSpace_value = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "charSpace");
		if (charSpace_value != null)
		{
			this.charSpace = BigInteger.valueOf(Long.parseLong(charSpace_value));
		}
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		// The grid element accepts no children.
		throw new RuntimeException("Element 'CT_DocGrid' sholdn't have child element '" + localName + "'!");
	}
}
