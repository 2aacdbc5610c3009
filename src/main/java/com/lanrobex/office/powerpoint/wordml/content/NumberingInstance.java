/*
 * Holds one numbering instance: numId from its required attribute, the abstractNumId child that
 * names the list definition it uses, and every lvlOverride child in document order.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * A numbering instance (CT_Num): the list definition it uses and the levels it overrides.
 */
public class NumberingInstance extends XmlElementHandler {
	public BigInteger numId;
	public DecimalNumber abstractNumId;
	public List<LevelOverride> levelOverrides = new ArrayList<LevelOverride>();

	@Override
	public void parseAttributes(Attributes attrs) {
		// numId must be present and be an integer that fits a long; otherwise Long.parseLong
		// throws NumberFormatException.
		numId = BigInteger.valueOf(Long.parseLong(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numId")));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("abstractNumId".equals(name)) {
			abstractNumId = new DecimalNumber();
			return abstractNumId;
		} else if ("lvlOverride".equals(name)) {
			// Overrides are appended in order rather than keyed by ilvl, so two overrides for the
			// same level both stay in the list.
			LevelOverride item = new LevelOverride();
			levelOverrides.add(item);
			return item;
		} else {
			throw new RuntimeException("Element 'CT_Num' sholdn't have child element '" + name + "'!");
		}
	}
}
