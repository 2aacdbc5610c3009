/*
 * An unchecked exception that carries no message or cause.
 */
package com.lanrobex.office.exceptions;

public class CryptoException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CryptoException() {
	}
}
