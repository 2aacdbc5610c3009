package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * The view properties (p:viewPr).
 */
public class ViewPropertiesPart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
