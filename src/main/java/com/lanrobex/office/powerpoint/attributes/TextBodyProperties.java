/*
 * Text body attributes kept in four slots: an Integer size, a Boolean flag and two overflow modes,
 * each key carrying its own default value.
 */
package com.lanrobex.office.powerpoint.attributes;

import com.lanrobex.office.powerpoint.attributes.types.TextOverflow;
import com.lanrobex.office.powerpoint.attributes.types.TextOverflowWithEllipsis;

public class TextBodyProperties extends AttributeHolder<TextBodyProperties> {

	private static final long serialVersionUID = 1142111502144050512L;

	public static final AttributeKey<TextBodyProperties, Integer> SIZE_KEY = AttributeKey
			.<TextBodyProperties, Integer> of(0, 0);

	public static final AttributeKey<TextBodyProperties, Boolean> FLAG_KEY = AttributeKey
			.<TextBodyProperties, Boolean> of(1, false);

	public static final AttributeKey<TextBodyProperties, TextOverflowWithEllipsis> OVERFLOW_KEY = AttributeKey
			.<TextBodyProperties, TextOverflowWithEllipsis> of(2,
					TextOverflowWithEllipsis.Overflow);

	public static final AttributeKey<TextBodyProperties, TextOverflow> VERTICAL_KEY = AttributeKey
			.<TextBodyProperties, TextOverflow> of(3, TextOverflow.Overflow);

	/**
	 * Capacity 4 covers key indices 0 to 3; a key with a higher index needs a larger value here.
	 */
	public TextBodyProperties() {
		super(4);
	}

	/**
	 * Reads slot 0 directly, so this returns null until SIZE_KEY is put, not the key's default 0.
	 */
	public Integer getSize() {
		return getValue(SIZE_KEY);
	}
}
