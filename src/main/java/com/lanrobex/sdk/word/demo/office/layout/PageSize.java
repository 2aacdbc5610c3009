package com.lanrobex.sdk.word.demo.office.layout;

/**
 * A page's size in layout pixels.
 */
public class PageSize {
	public final int width;
	public final int height;

	public PageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
