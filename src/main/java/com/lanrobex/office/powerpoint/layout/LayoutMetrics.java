package com.lanrobex.office.powerpoint.layout;

/**
 * Text as the math nodes show it: a hyphen-minus is set as the minus sign.
 */
public class LayoutMetrics {

	public static String toDisplayText(String text) {
		return text.replace('-', '\u2212');
	}
}
