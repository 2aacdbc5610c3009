/*
 * An IOException subtype, built either with no message or with a detail message.
 */
package com.lanrobex.office.powerpoint;

import java.io.IOException;

public class DocumentIOException extends IOException {

	private static final long serialVersionUID = 3367600074730617996L;

	public DocumentIOException() {
	}

	public DocumentIOException(String detailMessage) {
		super(detailMessage);
	}
}
