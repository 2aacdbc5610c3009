package com.lanrobex.sdk.word.demo.office.word.render.elements;

import android.graphics.Canvas;

import com.lanrobex.sdk.word.demo.office.layout.WordGraphicsContext;

/**
 * A page break: what follows it starts a new page.
 */
public class PageBreak extends DocumentElement {
	@Override
	public int getLength() {
		return 1;
	}

	@Override
	public DocumentElement layout(int width, WordGraphicsContext graphics, int pageNumber) {
		return this;
	}

	@Override
	public int getHeight() {
		return 0;
	}

	@Override
	public void draw(Canvas canvas) {
	}
}
