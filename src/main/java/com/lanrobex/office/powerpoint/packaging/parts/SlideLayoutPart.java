package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * A slide layout (p:sldLayout).
 */
public class SlideLayoutPart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
