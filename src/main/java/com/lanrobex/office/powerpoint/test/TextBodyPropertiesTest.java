/*
 * Android instrumentation test whose setUp builds a TextAttributes set and reads three attributes,
 * casting two. It asserts nothing, so it fails only if construction, a lookup or a cast throws.
 */
package com.lanrobex.office.powerpoint.test;

import android.test.InstrumentationTestCase;

import com.lanrobex.office.powerpoint.c.AttributeSet;
import com.lanrobex.office.powerpoint.c.TextAttributes;
import com.lanrobex.office.powerpoint.c.b.OverflowMode;

public class TextBodyPropertiesTest extends InstrumentationTestCase {

	@Override
	protected void setUp() {
		AttributeSet attrs = new TextAttributes();
		OverflowMode val1 = (OverflowMode) attrs.get(TextAttributes.textOverflow);
		Integer val2 = (Integer) attrs.get(TextAttributes.intValue);
		attrs.get(TextAttributes.overflowMode);
	}

}
