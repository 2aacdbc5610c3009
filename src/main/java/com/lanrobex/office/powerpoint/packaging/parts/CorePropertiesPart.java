package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * The core properties of the package (title, author, dates).
 */
public class CorePropertiesPart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
