/*
 * Holder whose single key, VALUE_KEY, maps an Integer to slot 0, so the capacity given must be at
 * least 1.
 */
package com.lanrobex.office.powerpoint.attributes;

public class IntegerAttributes extends AttributeHolder<IntegerAttributes> {

	private static final long serialVersionUID = 245114970201846783L;

	public static final AttributeKey<IntegerAttributes, Integer> VALUE_KEY = AttributeKey
			.<IntegerAttributes, Integer> of(0);

	protected IntegerAttributes(int capacity) {
		super(capacity);
	}

}
