/*
 * Seven plain constants, Horizontal first, with only the enum's built-in behavior.
 */
package com.lanrobex.office.powerpoint.attributes.types;

public enum TextVerticalType {
	Horizontal, Vertical, Vertical270, EastAsianVertical, MongolianVerticl, WordArtVertical, WordArtVerticalRightToLeft
}
