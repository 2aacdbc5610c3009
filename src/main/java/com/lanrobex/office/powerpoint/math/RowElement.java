package com.lanrobex.office.powerpoint.math;

/**
 * A line of equations laid out side by side.
 */
public interface RowElement {
	Iterable<ElementModel> getElements();

	/**
	 * Whether the line is centred in the width of its text (a math paragraph).
	 */
	boolean isCentred();
}
