/*
 * A parsed slide; the part object itself is the tree's root handler.
 */
package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * A slide (p:sld).
 */
public class SlidePart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
