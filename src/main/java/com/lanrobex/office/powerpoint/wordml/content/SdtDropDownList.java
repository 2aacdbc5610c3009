/*
 * Gathers a list control from an optional lastValue attribute and one SdtListItem per listItem
 * child, appended in document order. SdtPr uses it for both comboBox and dropDownList.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class SdtDropDownList extends XmlElementHandler {
	// Last Selected List Item
	public String lastValue;

	// Contents of List in Drop-Down List Control
	public List<SdtListItem> listItems = new ArrayList<SdtListItem>();
	
	@Override
	public void applyAttributes(Attributes attr) {
		String attrValue = attr.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastValue");
		if (attrValue != null) {
			lastValue = new String(attrValue);
		}
	}
	
	@Override
	public XmlElementHandler createChild(String localName) {
		// Unlike single-valued children, list items accumulate: three listItem elements leave
		// three entries, in the order they appeared.
		if ("listItem".equals(localName)) {
			SdtListItem result = new SdtListItem();
			listItems.add(result);
			return result;
		} else {
			throw new RuntimeException("Element 'CT_SdtDropDownList' sholdn't have child element '" + localName + "'!");
		}
	}
}
