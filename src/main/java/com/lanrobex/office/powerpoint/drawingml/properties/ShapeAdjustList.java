package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Handler for a list of adjust values (a:avLst): each gd child gives a guide name and its formula,
 * such as "val 25000".
 */
public class ShapeAdjustList extends XmlElementHandler {
	/**
	 * Formulas by guide name, in document order. A repeated name keeps the last formula.
	 */
	public Map<String, String> guides = new LinkedHashMap<String, String>();
	
	
	@Override
	public XmlElementHandler createChild(String name) {
		if ("gd".equals(name)) {
			return new XmlElementHandler() {
				@Override
				public void readAttributes(Attributes attrs) {
					guides.put(attrs.getValue("name"), attrs.getValue("fmla"));
				}
			};
		}
		else {
			throw new RuntimeException("Element 'CT_GeomGuideList' sholdn't have child element '" + name + "'!");
		}
	}
}
