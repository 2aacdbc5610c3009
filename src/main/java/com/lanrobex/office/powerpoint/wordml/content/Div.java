/*
 * Parses a div element, meaning one div and its nested divs. The required id attribute is read as
 * a number. Single-valued children such as the margins, quote flags and border each fill one
 * field. Every divsChild becomes a Divs handler, which in turn holds further Div objects, so
 * nesting recurses through the two classes.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class Div extends XmlElementHandler
{
	public BigInteger id;
	public OnOffValue blockQuote;
	public OnOffValue bodyDiv;
	public SignedTwipsMeasure marLeft;
	public SignedTwipsMeasure marRight;
	public SignedTwipsMeasure marTop;
	public SignedTwipsMeasure marBottom;
	public DivBorder divBorder;
	public List<Divs> childDivs = new ArrayList<Divs>();
	
	@Override
	public void parseAttributes(Attributes attrs)
	{
		// id is required: a missing value makes Long.parseLong throw a NumberFormatException. It
		// is limited to the long range even though the field is a BigInteger.
		long id_value = Long.parseLong(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id"));
		this.id = BigInteger.valueOf(id_value);
	}
	
	@Override
	public XmlElementHandler createChild(String localName)
	{
		// Each single-valued child overwrites its field, so if a child repeats, only the last one
		// is kept.
		if ("blockQuote".equals(localName))
		{
			this.blockQuote = new OnOffValue();
			return this.blockQuote;
		}
		else if ("bodyDiv".equals(localName))
		{
			this.bodyDiv = new OnOffValue();
			return this.bodyDiv;
		}
		else if ("marLeft".equals(localName))
		{
			this.marLeft = new SignedTwipsMeasure();
			return this.marLeft;
		}
		else if ("marRight".equals(localName))
		{
			this.marRight = new SignedTwipsMeasure();
			return this.marRight;
		}
		else if ("marTop".equals(localName))
		{
			this.marTop = new SignedTwipsMeasure();
			return this.marTop;
		}
		else if ("marBottom".equals(localName))
		{
			this.marBottom = new SignedTwipsMeasure();
			return this.marBottom;
		}
		else if ("divBdr".equals(localName))
		{
			this.divBorder = new DivBorder();
			return this.divBorder;
		}
		else if ("divsChild".equals(localName))
		{
			// divsChild is the only repeatable child here; each occurrence adds a Divs container,
			// which holds the nested Div entries.
			Divs val = new Divs();
			this.childDivs.add(val);
			return val;
		}
		else
		{
			// Unknown child names end the parse with an unchecked exception.
			throw new RuntimeException("Element 'CT_Div' sholdn't have child element '" + localName + "'!");
		}
	}
}
