package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * The content types of the package's parts ([Content_Types].xml).
 */
public class ContentTypesPart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
