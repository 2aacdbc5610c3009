package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * The notes master (p:notesMaster).
 */
public class NotesMasterPart extends PartRoot {
	private static final long serialVersionUID = 1L;
}
