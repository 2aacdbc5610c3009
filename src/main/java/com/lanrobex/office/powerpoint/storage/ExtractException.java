/*
 * Unchecked exception that checkCancelled throws to abort an extraction after cancel.
 */
package com.lanrobex.office.powerpoint.storage;

public class ExtractException extends RuntimeException {

	public ExtractException() {
	}

	private static final long serialVersionUID = -6149212245080626556L;
}
