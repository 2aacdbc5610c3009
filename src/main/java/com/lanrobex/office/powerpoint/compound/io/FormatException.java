package com.lanrobex.office.powerpoint.compound.io;

/**
 * The data of a compound file does not follow its format.
 */
public class FormatException extends Exception {

	private static final long serialVersionUID = 1L;
}
