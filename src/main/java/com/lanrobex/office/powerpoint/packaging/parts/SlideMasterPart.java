package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * A slide master (p:sldMaster): its shapes, colour map and text styles.
 */
public class SlideMasterPart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
