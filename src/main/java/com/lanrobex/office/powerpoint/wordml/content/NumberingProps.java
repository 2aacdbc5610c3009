package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * The list a paragraph belongs to (CT_NumPr): the numbering instance numId and the level ilvl.
 * Each stays null when absent.
 */
public class NumberingProps extends XmlElementHandler {
	public DecimalNumber ilvl;
	public DecimalNumber numId;
	public RunTrackChange ins;

	@Override
	public XmlElementHandler createChild(String name) {
		if ("ilvl".equals(name)) {
			ilvl = new DecimalNumber();
			return ilvl;
		} else if ("numId".equals(name)) {
			numId = new DecimalNumber();
			return numId;
		} else if ("ins".equals(name)) {
			ins = new RunTrackChange();
			return ins;
		} else {
			throw new RuntimeException("Element 'CT_NumPr' sholdn't have child element '" + name + "'!");
		}
	}
}
