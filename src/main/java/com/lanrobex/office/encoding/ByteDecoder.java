package com.lanrobex.office.encoding;

import java.util.Arrays;

/**
 * Decoder of the encoded byte constants. The decoding itself is not part of this build: the bytes
 * from the offset on are handed back as they are.
 */
public class ByteDecoder {

	public static byte[] decode(byte[] data, int offset) {
		return Arrays.copyOfRange(data, offset, data.length);
	}
}
