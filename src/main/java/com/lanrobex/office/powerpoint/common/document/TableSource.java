package com.lanrobex.office.powerpoint.common.document;

import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.types.PropertyType;

/**
 * The text of a table, whose cells are spans of the text.
 */
public interface TableSource extends TextSource {

	PropertyMap getCellProperties(int position, PropertyType type);
}
