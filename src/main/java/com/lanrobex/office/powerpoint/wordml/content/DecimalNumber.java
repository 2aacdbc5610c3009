/*
 * Holds one integer read from the val attribute of an element that has no children.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class DecimalNumber extends XmlElementHandler
{
	public BigInteger value;
	
	@Override
	public void parseAttributes(Attributes attrs)
	{
		// The value is parsed as a long and then widened, so it must fit in the long range. For
		// example, "-5" gives -5, while a missing, non-numeric or larger value throws.
		long value_value = Long.parseLong(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
		this.value = BigInteger.valueOf(value_value);
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		throw new RuntimeException("Element 'CT_DecimalNumber' sholdn't have child element '" + localName + "'!");
	}
}
