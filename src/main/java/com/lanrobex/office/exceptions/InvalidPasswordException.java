/*
 * An unchecked exception, made without any message or cause.
 */
package com.lanrobex.office.exceptions;

public class InvalidPasswordException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InvalidPasswordException() {
	}
}
