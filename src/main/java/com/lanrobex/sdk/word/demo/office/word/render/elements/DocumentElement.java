package com.lanrobex.sdk.word.demo.office.word.render.elements;

import android.graphics.Canvas;

import com.lanrobex.sdk.word.demo.office.layout.WordGraphicsContext;

/**
 * A block of a document at its text position: a paragraph, a table or a page break. Laid out at
 * a width it has a height, may split between pages, and draws from its top left corner.
 */
public abstract class DocumentElement {
	/**
	 * The text position the element starts at.
	 */
	public int position;

	/**
	 * The number of text positions the element covers.
	 */
	public abstract int getLength();

	/**
	 * A copy laid out at the width in pixels. A page number above 0 stands in for the PAGE fields
	 * of a header or footer.
	 */
	public abstract DocumentElement layout(int width, WordGraphicsContext graphics, int pageNumber);

	public abstract int getHeight();

	/**
	 * The first part that fits in the height and the rest, or null when the element has one line
	 * or row only, or no part fits. With atLeastOne the first part holds one line or row even when
	 * it does not fit.
	 */
	public DocumentElement[] split(int height, boolean atLeastOne) {
		return null;
	}

	public abstract void draw(Canvas canvas);
}
