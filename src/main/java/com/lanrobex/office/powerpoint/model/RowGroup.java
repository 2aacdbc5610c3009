package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.math.RowElement;

/**
 * Lines of equations stacked from top to bottom.
 */
public interface RowGroup {
	Iterable<RowElement> getRows();
}
