package com.lanrobex.office.powerpoint.view.context;

/**
 * How many characters of a text fit, and their width.
 */
public class PrefixFit {
	public final int count;
	public final float width;

	public PrefixFit(int count, float width) {
		this.count = count;
		this.width = width;
	}
}
