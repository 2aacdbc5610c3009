/*
 * Reads a table's floating-position attributes (CT_TblPPr in the error text) into fields and
 * accepts no child elements. Each attribute is looked up by the WordprocessingML main namespace
 * URI plus its local name, so an attribute without that namespace is not found and its field stays
 * null. Distances and coordinates become BigInteger through Long.parseLong. Anchor and spec values
 * are kept as plain text.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class TableFloatingPosition extends XmlElementHandler {

	public BigInteger leftFromText;

	public BigInteger rightFromText;

	public BigInteger topFromText;

	public BigInteger bottomFromText;

	public String vertAnchor;

	public String horzAnchor;

	public String tblpXSpec;

	public BigInteger tblpX;

	public String tblpYSpec;

	public BigInteger tblpY;

	@Override
	public void readAttributes(Attributes attrs) {
		// Every attribute is optional, and a null lookup leaves its field null. A present value
		// must be a decimal integer in long range: "180" gives 180 and "-90" gives -90. "1.5", an
		// empty value or digits beyond long range throw NumberFormatException. Attributes are read
		// in this order, so a failure leaves the fields set before it filled and the rest null.
		String val_leftFromText = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"leftFromText");
		if (val_leftFromText != null)
			leftFromText = BigInteger.valueOf(Long
					.parseLong(val_leftFromText));

		String val_rightFromText = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"rightFromText");
		if (val_rightFromText != null)
			rightFromText = BigInteger.valueOf(Long
					.parseLong(val_rightFromText));

		String val_topFromText = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"topFromText");
		if (val_topFromText != null)
			topFromText = BigInteger.valueOf(Long.parseLong(val_topFromText));

		String val_bottomFromText = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"bottomFromText");
		if (val_bottomFromText != null)
			bottomFromText = BigInteger.valueOf(Long
					.parseLong(val_bottomFromText));

		// Anchor values are copied as given. Nothing checks them against an allowed set, so any
		// string passes.
		String val_vertAnchor = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"vertAnchor");
		if (val_vertAnchor != null)
			vertAnchor = new String(val_vertAnchor);

		String val_horzAnchor = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"horzAnchor");
		if (val_horzAnchor != null)
			horzAnchor = new String(val_horzAnchor);

		String val_tblpXSpec = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"tblpXSpec");
		if (val_tblpXSpec != null)
			tblpXSpec = new String(val_tblpXSpec);

		// tblpX and tblpXSpec are read independently. Both may be set, and this class does not
		// decide which one applies.
		String val_tblpX = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"tblpX");
		if (val_tblpX != null)
			tblpX = BigInteger.valueOf(Long.parseLong(val_tblpX));

		String val_tblpYSpec = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"tblpYSpec");
		if (val_tblpYSpec != null)
			tblpYSpec = new String(val_tblpYSpec);

		String val_tblpY = attrs
				.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
						"tblpY");
		if (val_tblpY != null)
			tblpY = BigInteger.valueOf(Long.parseLong(val_tblpY));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		// Every child throws, because this element carries its data only in attributes.
		throw new RuntimeException(
				"Element 'CT_TblPPr' sholdn't have child element '" + name
						+ "'!");
	}

}
