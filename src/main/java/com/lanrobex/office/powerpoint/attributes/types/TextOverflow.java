/*
 * Two overflow modes; the value type of TextBodyProperties.VERTICAL_KEY.
 */
package com.lanrobex.office.powerpoint.attributes.types;

public enum TextOverflow {
	Overflow, Clip
}
