/*
 * Gives the handout master part its own type over PartRoot.
 */
package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * The handout master.
 */
public class HandoutMasterPart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
