package com.lanrobex.sdk.word.demo.office.layout;

import com.lanrobex.sdk.word.demo.office.word.render.elements.DocumentElement;

/**
 * Lays the elements of a ContentLayout out one row at a time at a width.
 */
public class RowLayoutBuilder {
	private ContentLayout layout;
	private int width;
	private WordGraphicsContext graphics;

	public void setLayout(ContentLayout layout) {
		this.layout = layout;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setGraphics(WordGraphicsContext graphics) {
		this.graphics = graphics;
	}

	/**
	 * Lays out the element that starts at position. The slice runs from first to the element's
	 * end, or to limit when no element starts there.
	 */
	public LayoutSlice layoutRow(int first, int position, int limit) {
		DocumentElement element = layout.getElement(position);
		if (element == null) {
			return new LayoutSlice(limit - first, null);
		}
		return new LayoutSlice(position + element.getLength() - first, element.layout(width, graphics, 0));
	}
}
