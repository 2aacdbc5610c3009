/*
 * Tests a plain attribute store and an accessor that reads through a chain of attribute levels.
 * TextAttributes is checked as a key-value map whose unset keys read as null. The second test
 * links a slide level in front of a master level with chain(). The accessor then reads the slide
 * first, then the master, then its own defaults, and its setter writes only to the slide level.
 */
package com.lanrobex.office.powerpoint.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanrobex.office.powerpoint.c.a.LongPair;
import com.lanrobex.office.powerpoint.c.b.OverflowMode;
import com.lanrobex.office.powerpoint.c.c.ShapeAccessor;
import com.lanrobex.office.powerpoint.util.Cursor;

import org.junit.Test;

public class AttributeAccessorTest {

	/** A chain of attribute levels, nearest first. */
	private static Cursor<ShapeAttributes> chain(final ShapeAttributes level, final Cursor<ShapeAttributes> next) {
		// Each cursor holds a fixed level and a fixed next link, so the same chain can be walked
		// again and again; the innermost call passes null as the end of the chain.
		return new Cursor<ShapeAttributes>() {
			public Cursor<ShapeAttributes> advance() {
				return next;
			}

			public ShapeAttributes current() {
				return level;
			}
		};
	}

	@Test
	public void textAttributesHoldEveryKeyAndReadUnsetAsNull() {
		TextAttributes attrs = new TextAttributes();
		assertNull(attrs.get(TextAttributes.textOverflow));
		attrs.put(TextAttributes.textOverflow, OverflowMode.Clip);
		attrs.put(TextAttributes.overflowMode, com.lanrobex.office.powerpoint.c.b.TextOverflow.Overflow);
		attrs.put(TextAttributes.intValue, 7);
		assertEquals(OverflowMode.Clip, attrs.get(TextAttributes.textOverflow));
		assertEquals(Integer.valueOf(7), attrs.getIntValue());
		assertNull(attrs.get(TextAttributes.flag));
	}

	@Test
	public void accessorInheritsThenFallsBackToDefaultsAndWritesTheNearestLevel() {
		ShapeAttributes master = new ShapeAttributes();
		ShapeAttributes slide = new ShapeAttributes();
		ShapeAccessor accessor = new ShapeAccessor(chain(slide, chain(master, null)));

		// Neither level holds rotation or offset yet, so both reads fall through to the accessor's
		// defaults, 0 and LongPair.ZERO.
		assertEquals(Integer.valueOf(0), accessor.getRotation());
		assertEquals(LongPair.ZERO, accessor.getOffset());

		master.put(ShapeAttributes.rotation, 5);
		assertEquals(Integer.valueOf(5), accessor.getRotation());

		// The write lands on the slide level, the first in the chain, so the master keeps 5 while
		// reads now stop at the slide's 9.
		accessor.setRotation(9);
		assertEquals(Integer.valueOf(9), accessor.getRotation());
		assertEquals(Integer.valueOf(5), master.get(ShapeAttributes.rotation));

		// Setting null clears the slide's value instead of storing a null, so the read falls
		// through to the master's 5 again.
		accessor.setRotation(null);
		assertEquals(Integer.valueOf(5), accessor.getRotation());
	}
}
