package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The root of the styles part, w:styles (CT_Styles): the document defaults and the styles in
 * document order. Latent style settings are skipped.
 */
public class Styles extends XmlElementHandler {
	public DocDefaults docDefaults;
	public List<Style> styles = new ArrayList<Style>();

	@Override
	public XmlElementHandler createChild(String name) {
		if ("docDefaults".equals(name)) {
			docDefaults = new DocDefaults();
			return docDefaults;
		} else if ("style".equals(name)) {
			Style item = new Style();
			styles.add(item);
			return item;
		} else if ("latentStyles".equals(name)) {
			return null;
		} else {
			throw new RuntimeException("Element 'CT_Styles' sholdn't have child element '" + name + "'!");
		}
	}
}
