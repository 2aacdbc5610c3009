/*
 * Reads the lock flags of a picture element into eleven booleans and keeps an optional extLst
 * child. Every flag starts false and changes only when its attribute is present, so absent
 * attributes mean unlocked. readAttributes maps each XML attribute name to its field, and
 * createChild accepts only extLst and throws on any other child.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class PictureLocking extends XmlElementHandler {
	/**
	 * These defaults apply only when the attribute is missing; a present attribute overwrites the
	 * default either way.
	 */
	public boolean noGroup = false;
	public boolean noSelect = false;
	public boolean noRotate = false;
	public boolean noChangeAspect = false;
	public boolean noMove = false;
	public boolean noResize = false;
	public boolean noEditPoints = false;
	public boolean noAdjustHandles = false;
	public boolean noChangeArrowheads = false;
	public boolean noChangeShapeType = false;
	public boolean noCrop = false;
	
	public ExtensionList extList;
	
	
	@Override
	public void readAttributes(Attributes attrs) {
		// A flag is true for "1" or, through Boolean.parseBoolean, for "true" in any letter case;
		// "0", "false" or any other text gives false. For example, noGrp="1" and noGrp="TRUE" both
		// set noGroup, while noGrp="yes" leaves it false.
		String attr_noGrp = attrs.getValue("noGrp");
		if (attr_noGrp != null) {
			this.noGroup = Boolean.parseBoolean(attr_noGrp) || "1".equals(attr_noGrp);
		}
		
		String attr_noSelect = attrs.getValue("noSelect");
		if (attr_noSelect != null) {
			this.noSelect = Boolean.parseBoolean(attr_noSelect) || "1".equals(attr_noSelect);
		}
		
		// The XML names are shorter than some field names: noGrp feeds noGroup and noRot feeds
		// noRotate, while the other attributes match their fields.
		String attr_noRot = attrs.getValue("noRot");
		if (attr_noRot != null) {
			this.noRotate = Boolean.parseBoolean(attr_noRot) || "1".equals(attr_noRot);
		}
		
		String attr_noChangeAspect = attrs.getValue("noChangeAspect");
		if (attr_noChangeAspect != null) {
			this.noChangeAspect = Boolean.parseBoolean(attr_noChangeAspect) || "1".equals(attr_noChangeAspect);
		}
		
		String attr_noMove = attrs.getValue("noMove");
		if (attr_noMove != null) {
			this.noMove = Boolean.parseBoolean(attr_noMove) || "1".equals(attr_noMove);
		}
		
		String attr_noResize = attrs.getValue("noResize");
		if (attr_noResize != null) {
			this.noResize = Boolean.parseBoolean(attr_noResize) || "1".equals(attr_noResize);
		}
		
		String attr_noEditPoints = attrs.getValue("noEditPoints");
		if (attr_noEditPoints != null) {
			this.noEditPoints = Boolean.parseBoolean(attr_noEditPoints) || "1".equals(attr_noEditPoints);
		}
		
		String attr_noAdjustHandles = attrs.getValue("noAdjustHandles");
		if (attr_noAdjustHandles != null) {
			this.noAdjustHandles = Boolean.parseBoolean(attr_noAdjustHandles) || "1".equals(attr_noAdjustHandles);
		}
		
		String attr_noChangeArrowheads = attrs.getValue("noChangeArrowheads");
		if (attr_noChangeArrowheads != null) {
			this.noChangeArrowheads = Boolean.parseBoolean(attr_noChangeArrowheads) || "1".equals(attr_noChangeArrowheads);
		}
		
		String attr_noChangeShapeType = attrs.getValue("noChangeShapeType");
		if (attr_noChangeShapeType != null) {
			this.noChangeShapeType = Boolean.parseBoolean(attr_noChangeShapeType) || "1".equals(attr_noChangeShapeType);
		}
		
		String attr_noCrop = attrs.getValue("noCrop");
		if (attr_noCrop != null) {
			this.noCrop = Boolean.parseBoolean(attr_noCrop) || "1".equals(attr_noCrop);
		}
	}

	@Override
	public XmlElementHandler createChild(String name) {
		if ("extLst".equals(name)) {
			this.extList = new ExtensionList();
			return this.extList;
		}
		else {
			throw new RuntimeException("Element 'CT_PictureLocking' sholdn't have child element '" + name + "'!");
		}
	}
}
