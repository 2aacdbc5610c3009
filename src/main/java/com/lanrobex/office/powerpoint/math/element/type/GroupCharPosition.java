package com.lanrobex.office.powerpoint.math.element.type;

/**
 * Where a group character or a bar sits against its base (m:pos, m:vertJc).
 */
public enum GroupCharPosition {
	top, bot
}
