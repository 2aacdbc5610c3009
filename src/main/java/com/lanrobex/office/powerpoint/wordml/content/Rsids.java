package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The editing session ids of the document (CT_DocRsids): the first session and all of them,
 * each kept as its hex text.
 */
public class Rsids extends XmlElementHandler {
	public ShortHexNumber rsidRoot;
	public List<ShortHexNumber> rsids = new ArrayList<ShortHexNumber>();

	@Override
	public XmlElementHandler createChild(String name) {
		if ("rsidRoot".equals(name)) {
			rsidRoot = new ShortHexNumber();
			return rsidRoot;
		} else if ("rsid".equals(name)) {
			ShortHexNumber item = new ShortHexNumber();
			rsids.add(item);
			return item;
		} else {
			throw new RuntimeException("Element 'CT_DocRsids' sholdn't have child element '" + name + "'!");
		}
	}
}
