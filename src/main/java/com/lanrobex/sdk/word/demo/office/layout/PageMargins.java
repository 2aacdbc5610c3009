package com.lanrobex.sdk.word.demo.office.layout;

/**
 * A page's margins and the distances of its header from the top edge and of its footer from the
 * bottom edge, in layout pixels.
 */
public class PageMargins {
	public final int left;
	public final int top;
	public final int right;
	public final int bottom;
	public final int header;
	public final int footer;

	public PageMargins(int left, int top, int right, int bottom, int header, int footer) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.header = header;
		this.footer = footer;
	}
}
