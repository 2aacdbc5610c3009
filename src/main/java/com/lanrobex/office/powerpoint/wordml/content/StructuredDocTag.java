package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

/**
 * A structured document tag around blocks, or around cells in a row (CT_SdtBlock, CT_SdtCell). A
 * repeated child replaces the earlier one, and an absent child stays null.
 */
public class StructuredDocTag extends XmlElementHandler {
	public SdtPr sdtPr;
	public SdtEndPr sdtEndPr;
	public SdtContentBlock sdtContent;

	@Override
	public XmlElementHandler createChild(String localName) {
		if ("sdtPr".equals(localName)) {
			sdtPr = new SdtPr();
			return sdtPr;
		} else if ("sdtEndPr".equals(localName)) {
			sdtEndPr = new SdtEndPr();
			return sdtEndPr;
		} else if ("sdtContent".equals(localName)) {
			sdtContent = new SdtContentBlock();
			return sdtContent;
		} else {
			throw new RuntimeException("Element 'CT_SdtBlock' sholdn't have child element '" + localName + "'!");
		}
	}
}
