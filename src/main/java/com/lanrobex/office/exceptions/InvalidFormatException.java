/*
 * An unchecked exception that has no message or cause.
 */
package com.lanrobex.office.exceptions;

public class InvalidFormatException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidFormatException() {
	}
}
