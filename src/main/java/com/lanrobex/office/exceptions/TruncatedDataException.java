/*
 * An unchecked exception that holds no message or cause.
 */
package com.lanrobex.office.exceptions;

public class TruncatedDataException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TruncatedDataException() {
	}
}
