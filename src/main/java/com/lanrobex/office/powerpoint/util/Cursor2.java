package com.lanrobex.office.powerpoint.util;

/**
 * Represents a pointer to a sequence.
 */
public interface Cursor2<E> {

	/**
	 * @return the cursor at the next position.
	 */
	Cursor2<E> advance();

	/**
	 * Get the current record.
	 * 
	 * @return the record at the current position.
	 */
	E current();
}
