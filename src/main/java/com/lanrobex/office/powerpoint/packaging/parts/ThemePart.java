package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * A theme (a:theme): colour, font and format schemes.
 */
public class ThemePart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
