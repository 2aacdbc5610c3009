/*
 * Collects tab stops. Each tab child becomes a Tab appended to tabs, so list order follows
 * document order and duplicate stops are kept as separate entries.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class Tabs extends XmlElementHandler {

	public List<Tab> tabs = new ArrayList<Tab>();

	@Override
	public void readAttributes(Attributes attrs) {
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("tab".equals(name)) {
			Tab tabStop = new Tab();
			tabs.add(tabStop);
			return tabStop;
		}
		// Any child other than "tab" throws a RuntimeException, and XmlHandlerParser skips it.
		throw new RuntimeException(
				"Element 'CT_Tabs' sholdn't have child element '" + name + "'!");
	}

}
