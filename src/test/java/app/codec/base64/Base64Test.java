/*
 * Checks the Base64 codec against fixed encodings in both directions, and against a round trip of
 * all 256 byte values.
 */
package app.codec.base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64Test {

	@Test
	public void encodesKnownVectorAndRoundTripsBinary() {
		assertEquals("Zm9vYmFy", new String(Base64.encode("foobar".getBytes())));
		// Four bytes make one full three-byte group (four characters) plus one leftover byte,
		// which gives two characters padded with "==".
		assertEquals("Zm9vYg==", new String(Base64.encode("foob".getBytes())));
		assertEquals("foobar", new String(Base64.decode("Zm9vYmFy".getBytes())));

		byte[] data = new byte[256];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		assertArrayEquals(data, Base64.decode(Base64.encode(data)));
	}
}
