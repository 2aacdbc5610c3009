package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * The presentation (p:presentation): slide size and the lists of masters and slides.
 */
public class PresentationPart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
