package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * The comments on a slide.
 */
public class CommentsPart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
