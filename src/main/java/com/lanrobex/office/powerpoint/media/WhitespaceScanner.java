package com.lanrobex.office.powerpoint.media;

/**
 * Finds where a word ends.
 */
public final class WhitespaceScanner {

	private WhitespaceScanner() {
	}

	/**
	 * The first space, tab or paragraph end at or after from, or -1.
	 */
	public static int indexOfWhitespace(CharSequence text, int from) {
		for (int i = from; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == ' ' || c == '\t' || c == '\n') {
				return i;
			}
		}
		return -1;
	}
}
