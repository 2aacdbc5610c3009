/*
 * Reads a reflection effect entirely from attributes into fields that start at fixed defaults.
 * Each attribute overwrites its field only when present, and the element takes no children.
 * Numeric attributes go through parseInt or parseLong, so a malformed value throws
 * NumberFormatException.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class ReflectionEffect extends XmlElementHandler {
	/**
	 * Callers see these initial values for absent attributes: a bare element yields startAlpha,
	 * endPos, scaleX and scaleY of 100000, fadeDirection 5400000, alignment "b" and
	 * rotateWithShape true, with every other number 0.
	 */
	public long blurRadius = 0;
	public int startAlpha = 100000;
	public int startPos = 0;
	public int endAlpha = 0;
	public int endPos = 100000;
	public long distance = 0;
	public int direction = 0;
	public int fadeDirection = 5400000;
	public int scaleX = 100000;
	public int scaleY = 100000;
	public int skewX = 0;
	public int skewY = 0;
	public String alignment = "b";
	public boolean rotateWithShape = true;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		// The XML names are short forms: stA, endA, dist, dir, fadeDir, sx, sy, kx, ky and algn
		// feed startAlpha, endAlpha, distance, direction, fadeDirection, scaleX, scaleY, skewX,
		// skewY and alignment.
		String attr_blurRad = attrs.getValue("blurRad");
		if (attr_blurRad != null) {
			this.blurRadius = Long.parseLong(attr_blurRad);
		}
		
		String attr_stA = attrs.getValue("stA");
		if (attr_stA != null) {
			this.startAlpha = Integer.parseInt(attr_stA);
		}
		
		String attr_stPos = attrs.getValue("stPos");
		if (attr_stPos != null) {
			this.startPos = Integer.parseInt(attr_stPos);
		}
		
		String attr_endA = attrs.getValue("endA");
		if (attr_endA != null) {
			this.endAlpha = Integer.parseInt(attr_endA);
		}
		
		String attr_endPos = attrs.getValue("endPos");
		if (attr_endPos != null) {
			this.endPos = Integer.parseInt(attr_endPos);
		}
		
		String attr_dist = attrs.getValue("dist");
		if (attr_dist != null) {
			this.distance = Long.parseLong(attr_dist);
		}
		
		String attr_dir = attrs.getValue("dir");
		if (attr_dir != null) {
			this.direction = Integer.parseInt(attr_dir);
		}
		
		String attr_fadeDir = attrs.getValue("fadeDir");
		if (attr_fadeDir != null) {
			this.fadeDirection = Integer.parseInt(attr_fadeDir);
		}
		
		String attr_sx = attrs.getValue("sx");
		if (attr_sx != null) {
			this.scaleX = Integer.parseInt(attr_sx);
		}
		
		String attr_sy = attrs.getValue("sy");
		if (attr_sy != null) {
			this.scaleY = Integer.parseInt(attr_sy);
		}
		
		String attr_kx = attrs.getValue("kx");
		if (attr_kx != null) {
			this.skewX = Integer.parseInt(attr_kx);
		}
		
		String attr_ky = attrs.getValue("ky");
		if (attr_ky != null) {
			this.skewY = Integer.parseInt(attr_ky);
		}
		
		String attr_algn = attrs.getValue("algn");
		if (attr_algn != null) {
			this.alignment = new String(attr_algn);
		}
		
		String attr_rotWithShape = attrs.getValue("rotWithShape");
		if (attr_rotWithShape != null) {
			// The flag is true for "1" or for "true" in any letter case; any other present value,
			// such as "0", sets it false despite the true default.
			this.rotateWithShape = Boolean.parseBoolean(attr_rotWithShape) || "1".equals(attr_rotWithShape);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		throw new RuntimeException("Element 'CT_ReflectionEffect' sholdn't have child element '" + name + "'!");
	}
}
