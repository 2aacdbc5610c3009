package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * The application properties of the package (docProps/app.xml).
 */
public class AppPropertiesPart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
