/*
 * Gives chart parts their own type; the behaviour comes from PartRoot.
 */
package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * A chart (c:chartSpace).
 */
public class ChartPart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
