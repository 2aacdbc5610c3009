package com.lanrobex.office.powerpoint.util;

/**
 * Represents a pointer to a sequence.
 */
public interface Cursor<E> {

	/**
	 * @return the cursor at the next position.
	 */
	Cursor<E> advance();

	/**
	 * Get the current record.
	 * 
	 * @return the record at the current position.
	 */
	E current();
}
