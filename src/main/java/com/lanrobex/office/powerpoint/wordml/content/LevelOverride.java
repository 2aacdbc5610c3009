/*
 * Holds one level override: the level index from the required ilvl attribute, and whichever of the
 * two child elements appear. A second child with the same name replaces the first.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

/**
 * A numbering instance's override of one level (CT_NumLvl): a new start value or a whole level.
 */
public class LevelOverride extends XmlElementHandler {
	public BigInteger ilvl;
	public DecimalNumber startOverride;
	public NumberingLevel level;

	@Override
	public void parseAttributes(Attributes attrs) {
		// ilvl is required here: when it is absent getValue returns null, and Long.parseLong then
		// throws NumberFormatException.
		ilvl = BigInteger.valueOf(Long.parseLong(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ilvl")));
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("startOverride".equals(name)) {
			startOverride = new DecimalNumber();
			return startOverride;
		} else if ("lvl".equals(name)) {
			level = new NumberingLevel();
			return level;
		} else {
			throw new RuntimeException("Element 'CT_NumLvl' sholdn't have child element '" + name + "'!");
		}
	}
}
