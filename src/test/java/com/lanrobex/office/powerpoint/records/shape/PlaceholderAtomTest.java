/*
 * Round-trips a PlaceholderAtom. One built from the argument 1 is written out and parsed back from
 * those bytes. The parsed copy is checked field by field through its levels, then written again
 * and compared byte for byte with the first output.
 */
package com.lanrobex.office.powerpoint.records.shape;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class PlaceholderAtomTest {

	private static byte[] bytesOf(PlaceholderAtom atom) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		atom.writeTo(out);
		return out.toByteArray();
	}

	@Test
	public void aBodyPlaceholderIsParsedAndWrittenBackByteForByte() throws Exception {
		byte[] written = bytesOf(new PlaceholderAtom(1));

		PlaceholderAtom parsed = new PlaceholderAtom(written, 0, written.length);
		assertEquals(PlaceholderAtom.TYPE, parsed.getType());
		// The parsed length leaves out the first 8 bytes of the record, so it is the written size
		// minus 8.
		assertEquals(written.length - 8, parsed.getLength());
		assertEquals("Body", parsed.getPlaceholderName());
		assertEquals(5, parsed.getCount());
		LevelProperties first = parsed.getLevels()[0];
		assertEquals(8226, first.getParagraphProps().getProp128());
		assertTrue(first.getParagraphProps().isChoiceFlagC());
		assertEquals(32, first.getCharacterProps().getSixthValue());
		assertEquals(28, parsed.getLevels()[1].getCharacterProps().getSixthValue());

		// Writing the parsed atom must give the very bytes it was parsed from, so every field read
		// has to be kept for output.
		assertArrayEquals(written, bytesOf(parsed));
	}
}
