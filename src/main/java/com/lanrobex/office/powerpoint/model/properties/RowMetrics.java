/*
 * Reads the height a table row asks for from the row properties span at a text offset and keeps it
 * until the next load. A missing span or a missing height gives 0.
 */
package com.lanrobex.office.powerpoint.model.properties;

import com.lanrobex.office.powerpoint.common.document.RowSource;
import com.lanrobex.office.powerpoint.model.IntValue;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.types.PropertyType;

/**
 * The height (EMU) the row at a text offset asks for.
 */
public class RowMetrics {

	/** IntValue, EMU. */
	public static final int HEIGHT = 601;

	private long height;

	/**
	 * Call before getHeight; until the first load the height is 0.
	 */
	public void load(RowSource source, int offset) {
		PropertyMap properties = source.getProperties(offset, PropertyType.TableRowProperties);
		IntValue value = properties != null ? (IntValue) properties.getProperty(HEIGHT) : null;
		height = value != null ? value.getValue() : 0;
	}

	public long getHeight() {
		return height;
	}
}
