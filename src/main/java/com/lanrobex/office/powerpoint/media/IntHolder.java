package com.lanrobex.office.powerpoint.media;

/**
 * An int handed to a method for it to set.
 */
public class IntHolder {
	public int value;
}
