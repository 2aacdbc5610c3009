package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.PropertyMap;

/**
 * The properties of a table as a whole.
 */
public class TableProperties {

	private final PropertyMap own;

	public TableProperties(PropertyMap own) {
		this.own = own;
	}
}
