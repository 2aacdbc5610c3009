package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * The table styles (a:tblStyleLst).
 */
public class TableStylesPart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
