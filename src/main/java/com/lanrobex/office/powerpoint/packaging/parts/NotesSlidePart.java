package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * The notes page of a slide (p:notes).
 */
public class NotesSlidePart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
