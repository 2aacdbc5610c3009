package com.lanrobex.office.powerpoint.view.layout;

/**
 * A laid out text that a cursor moves through.
 */
public interface TextLayout {

	/**
	 * A place in the text, with the size of what is under it.
	 */
	interface Cursor {
		int getWidth();

		int getHeight();
	}
}
