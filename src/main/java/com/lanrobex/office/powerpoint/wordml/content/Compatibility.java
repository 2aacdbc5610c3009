package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Compatibility options (CT_Compat). The on/off options are kept by element name; the
 * compatSetting children (such as compatibilityMode) in document order.
 */
public class Compatibility extends XmlElementHandler {
	public Map<String, OnOffValue> options = new LinkedHashMap<String, OnOffValue>();
	public List<NamedValue> settings = new ArrayList<NamedValue>();

	@Override
	public XmlElementHandler createChild(String name) {
		if ("compatSetting".equals(name)) {
			NamedValue item = new NamedValue();
			settings.add(item);
			return item;
		} else {
			// Every other child of CT_Compat is an on/off option.
			OnOffValue option = new OnOffValue();
			options.put(name, option);
			return option;
		}
	}
}
