package com.lanrobex.sdk.word.demo.office.layout;

import com.lanrobex.sdk.word.demo.office.word.render.elements.DocumentElement;

/**
 * A row RowLayoutBuilder laid out: the element laid out at the layout's width, and the number of
 * text positions it covers.
 */
public class LayoutSlice {
	private final int length;
	private final DocumentElement row;

	public LayoutSlice(int length, DocumentElement row) {
		this.length = length;
		this.row = row;
	}

	public int getLength() {
		return length;
	}

	public DocumentElement getRow() {
		return row;
	}
}
