package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * A custom XML part a slide refers to.
 */
public class CustomXmlPart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
