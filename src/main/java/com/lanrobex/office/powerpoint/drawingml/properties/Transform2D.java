package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

/**
 * Handler for a shape's position and size (a:xfrm), rotation in 60000ths of a degree and flips.
 * A group's xfrm also gives the offset and size of its children's frame (chOff, chExt). Absent
 * children leave their fields null.
 */
public class Transform2D extends XmlElementHandler {
	public int rotation = 0;
	public boolean flipHorizontal = false;
	public boolean flipVertical = false;
	
	public Point2D offset;
	public PositiveSize2D extents;
	public Point2D childOffset;
	public PositiveSize2D childExtents;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		String attr_rot = attrs.getValue("rot");
		if (attr_rot != null) {
			this.rotation = Integer.parseInt(attr_rot);
		}
		String attr_flipH = attrs.getValue("flipH");
		if (attr_flipH != null) {
			this.flipHorizontal = "1".equals(attr_flipH) || "true".equals(attr_flipH);
		}
		String attr_flipV = attrs.getValue("flipV");
		if (attr_flipV != null) {
			this.flipVertical = "1".equals(attr_flipV) || "true".equals(attr_flipV);
		}
	}
	@Override
	public XmlElementHandler createChild(String name) {
		if ("off".equals(name)) {
			this.offset = new Point2D();
			return this.offset;
		}
		else if ("ext".equals(name)) {
			this.extents = new PositiveSize2D();
			return this.extents;
		}
		else if ("chOff".equals(name)) {
			this.childOffset = new Point2D();
			return this.childOffset;
		}
		else if ("chExt".equals(name)) {
			this.childExtents = new PositiveSize2D();
			return this.childExtents;
		}
		else {
			throw new RuntimeException("Element 'CT_Transform2D' sholdn't have child element '" + name + "'!");
		}
	}
}
