package com.lanrobex.office.powerpoint.convert;

/**
 * An exception that says this request has been cancelled.
 */
public class CancelledException extends RuntimeException {

	/**
	 * This is an unchecked exception, so load code can throw it from any depth without declaring
	 * it.
	 */
	private static final long SERIAL_VERSION = -6149212245080626556L;

}
