/*
 * Captures a polar adjust handle: six optional attributes kept as raw strings, and a pos child
 * parsed as an AdjPoint2D. Nothing is converted to a number here, so each field holds the text as
 * written, or null when its attribute is absent.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class PolarAdjustHandle extends XmlElementHandler {
	public String radiusRef;
	public String radiusMin;
	public String radiusMax;
	public String angleRef;
	public String angleMin;
	public String angleMax;
	
	public AdjPoint2D pos;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		// The XML names gdRefR, minR, maxR, gdRefAng, minAng and maxAng map in that order to
		// radiusRef, radiusMin, radiusMax, angleRef, angleMin and angleMax.
		String attr_gdRefR = attrs.getValue("gdRefR");
		if (attr_gdRefR != null) {
			this.radiusRef = new String(attr_gdRefR);
		}
		
		String attr_minR = attrs.getValue("minR");
		if (attr_minR != null) {
			this.radiusMin = new String(attr_minR);
		}
		
		String attr_maxR = attrs.getValue("maxR");
		if (attr_maxR != null) {
			this.radiusMax = new String(attr_maxR);
		}
		
		String attr_gdRefAng = attrs.getValue("gdRefAng");
		if (attr_gdRefAng != null) {
			this.angleRef = new String(attr_gdRefAng);
		}
		
		String attr_minAng = attrs.getValue("minAng");
		if (attr_minAng != null) {
			this.angleMin = new String(attr_minAng);
		}
		
		String attr_maxAng = attrs.getValue("maxAng");
		if (attr_maxAng != null) {
			this.angleMax = new String(attr_maxAng);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("pos".equals(name)) {
			this.pos = new AdjPoint2D();
			return this.pos;
		}
		else {
			throw new RuntimeException("Element 'CT_PolarAdjustHandle' sholdn't have child element '" + name + "'!");
		}
	}
}
