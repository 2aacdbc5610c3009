package com.lanrobex.office.powerpoint.data.path;

/**
 * A trace that cannot be read.
 */
public class PathDecodeException extends Exception {
	private static final long serialVersionUID = 1L;

	public PathDecodeException(String message) {
		super(message);
	}
}
