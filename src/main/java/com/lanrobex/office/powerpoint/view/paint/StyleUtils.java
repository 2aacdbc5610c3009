/*
 * Declares no members; the private constructor blocks creating instances.
 */
package com.lanrobex.office.powerpoint.view.paint;

public class StyleUtils {

	private StyleUtils() {
	}

}
