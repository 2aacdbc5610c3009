package com.lanrobex.sdk.word.demo.office.word.render.elements;

import com.lanrobex.sdk.word.demo.office.layout.ContentLayout;

/**
 * Walks the rows of a ContentLayout from a text position.
 */
public class ElementCursor {
	private final ContentLayout layout;
	private int position;

	public ElementCursor(ContentLayout layout, int position) {
		this.layout = layout;
		this.position = position;
	}

	/**
	 * The row at the cursor, or null; the cursor moves past it.
	 */
	public DocumentElement next() {
		DocumentElement row = layout.getRow(position);
		if (row != null) {
			position += row.getLength();
		}
		return row;
	}
}
