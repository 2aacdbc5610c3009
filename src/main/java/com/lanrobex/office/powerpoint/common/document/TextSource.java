package com.lanrobex.office.powerpoint.common.document;

import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.types.PropertyType;

/**
 * A text as positions 0..length-1 with spans of properties laid over it, one kind of span per
 * {@link PropertyType}.
 */
public interface TextSource {

	CharSequence getText(int start, int length);

	/**
	 * The first position of the span of the given kind that holds position.
	 */
	int findEnd(int position, PropertyType type);

	/**
	 * The length of the span of the given kind that holds position; 0 where there is none.
	 */
	int countProperties(int position, PropertyType type);

	/**
	 * The properties of the span of the given kind that holds position, or null.
	 */
	PropertyMap getProperties(int position, PropertyType type);
}
