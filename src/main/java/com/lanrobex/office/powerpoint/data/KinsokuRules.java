/*
 * Holds two char arrays, one for characters that may not start a line and one for characters that
 * may not end one. The setters replace them, the getters return the same references, and toString
 * prints both through Arrays.toString.
 */
package com.lanrobex.office.powerpoint.data;

import java.util.Arrays;

public class KinsokuRules {
	private char[] invalidStartChars;
	private char[] invalidEndChars;
	
	/**
	 * The arrays are stored by reference, so later changes the caller makes to them show through
	 * the getters.
	 */
	public KinsokuRules(char[] startChars, char[] endChars) {
		super();
		this.invalidStartChars = startChars;
		this.invalidEndChars = endChars;
	}

	public void setInvalidStartChars(char[] invalidStartChars) {
		this.invalidStartChars = invalidStartChars;
	}

	public char[] getInvalidStartChars() {
		return invalidStartChars;
	}

	public void setInvalidEndChars(char[] invalidEndChars) {
		this.invalidEndChars = invalidEndChars;
	}

	public char[] getInvalidEndChars() {
		return invalidEndChars;
	}

	@Override
	public String toString() {
		return "Kinsoku [invalidStartChars="
				+ Arrays.toString(invalidStartChars) + ", invalidEndChars="
				+ Arrays.toString(invalidEndChars) + "]";
	}
}
