package com.lanrobex.office.powerpoint.media;

/**
 * The state of a line being filled: whether no word boundary has been passed yet (so an
 * overflowing word is split), and whether the last mark moved the pen forward.
 */
public class WrapState {
	public boolean wrapping;
	public boolean forward;
}
