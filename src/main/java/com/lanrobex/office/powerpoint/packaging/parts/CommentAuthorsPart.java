package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * The authors of the presentation's comments.
 */
public class CommentAuthorsPart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
