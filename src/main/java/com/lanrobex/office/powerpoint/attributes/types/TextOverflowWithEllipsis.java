/*
 * Three overflow modes; the value type of TextBodyProperties.OVERFLOW_KEY.
 */
package com.lanrobex.office.powerpoint.attributes.types;

public enum TextOverflowWithEllipsis {
	Overflow, Clip, Ellipsis
}
