/*
 * Encodes bytes to standard Base64 text and decodes it back, using two lookup tables that the
 * static initializer fills once. Encoded output can optionally be broken into CRLF-terminated
 * lines of 76 characters. decode first passes its input through stripNonBase64, which keeps only
 * alphabet characters and '=', then turns each 4-character group back into up to 3 bytes. encode
 * delegates to encodeChunked without line breaks. All methods are static and share only the
 * tables, which are read-only after initialization.
 */
package app.codec.base64;

import app.codec.ByteEncoding;
import app.codec.Codec;

/**
 * <p>
 * Base64编码工具类
 * </p>
 *
 */
public class Base64 implements ByteEncoding, Codec {
	/**
	 * Indexed by the input byte value. isBase64 only looks it up with non-negative bytes, so
	 * indices 0 to 127 are the ones used.
	 */
	private static byte[] DECODE_TABLE = new byte[255];
	/**
	 * Maps each 6-bit value from 0 to 63 to the byte of its output character.
	 */
	private static byte[] ENCODE_TABLE = new byte[64];
	/**
	 * Inserted after every 76 encoded characters when chunking; its length also enters the output
	 * size computation.
	 */
	static final byte[] LINE_SEPARATOR = "\r\n".getBytes();
	// 解码表: 'A'~'Z','a'~'z','0'~'9','+','/' 依次对应 0~63, 其余为 -1; 编码表为其反向映射
	static {
		int i = 0;
		// Every entry starts as invalid, so only the ranges set below are accepted by isBase64.
		for (i = 0; i < 255; i++) {
			DECODE_TABLE[i] = -1;
		}
		for (i = 90; i >= 65; i--) {
			DECODE_TABLE[i] = (byte) (i - 65);
		}
		for (i = 122; i >= 97; i--) {
			DECODE_TABLE[i] = (byte) (i - 97 + 26);
		}
		for (i = 57; i >= 48; i--) {
			DECODE_TABLE[i] = (byte) (i - 48 + 52);
		}
		DECODE_TABLE[43] = 62;
		DECODE_TABLE[47] = 63;
		for (i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (byte) ('A' + i);
		}
		int offset = 0;
		for (i = 26, offset = 0; i <= 51; i++, offset++) {
			ENCODE_TABLE[i] = (byte) ('a' + offset);
		}
		for (i = 52, offset = 0; i <= 61; i++, offset++) {
			ENCODE_TABLE[i] = (byte) ('0' + offset);
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * <p>
	 * 是否为Base64字符(含填充符'=')
	 * </p>
	 * 
	 * @param octet
	 *            字节
	 * @return boolean
	 */
	private static boolean isBase64(byte octet) {
		if (octet == '=') {
			return true;
		} else if (octet < 0) {
			return false;
		} else {
			return DECODE_TABLE[octet] != -1;
		}
	}

	/**
	 * <p>
	 * 解码
	 * </p>
	 * 
	 * @param pArray
	 *            需要解码的字节数组
	 * @return 字节数组
	 */
	public static byte[] decode(byte[] pArray) {
		// Line breaks and other non-alphabet bytes are dropped first, so the group arithmetic
		// below sees only alphabet characters and '='.
		pArray = stripNonBase64(pArray);
		if (pArray.length == 0) {
			return new byte[0];
		}
		// Only complete 4-character groups are decoded; characters left over beyond a multiple of
		// four are ignored.
		int groups = pArray.length / 4;
		int lengthWithoutPad = pArray.length;
		// Counts the padding from the end; an input made only of '=' gives an empty result.
		while (pArray[lengthWithoutPad - 1] == '=') {
			lengthWithoutPad--;
			if (lengthWithoutPad == 0) {
				return new byte[0];
			}
		}
		// For example, "TWFu" has one group and 4 unpadded characters, giving 4 - 1 = 3 bytes;
		// "TWE=" has one group and 3 unpadded characters, giving 2 bytes.
		byte[] retVal = new byte[lengthWithoutPad
				- groups];
		int encodedIndex = 0;
		for (int group = 0; group < groups; group++) {
			int dataIndex = group * 4;
			// The third and fourth characters decide the byte count of this group: no padding
			// gives 3 bytes, padding only in the fourth gives 2, and padding in the third gives 1.
			byte marker0 = pArray[dataIndex + 2];
			byte marker1 = pArray[dataIndex + 3];
			byte b1 = DECODE_TABLE[pArray[dataIndex]];
			byte b2 = DECODE_TABLE[pArray[dataIndex + 1]];
			if ((marker0 != '=') && (marker1 != '=')) {
				byte b3 = DECODE_TABLE[marker0];
				byte b4 = DECODE_TABLE[marker1];
				// Rebuilds 24 bits from four 6-bit values. For "TWFu", T=19 and W=22 give 19<<2 |
				// 22>>4 = 76 | 1 = 77, which is 'M'.
				retVal[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
				retVal[encodedIndex + 1] = (byte) ((b2 & 0xF) << 4 | b3 >> 2 & 0xF);
				retVal[encodedIndex + 2] = (byte) (b3 << 6 | b4);
			} else if (marker0 == '=') {
				retVal[encodedIndex] = (byte) (b2 >> 4 | b1 << 2);
			} else if (marker1 == '=') {
				byte b3 = DECODE_TABLE[marker0];
				retVal[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
				retVal[encodedIndex + 1] = (byte) ((b2 & 0xF) << 4 | b3 >> 2 & 0xF);
			}
			encodedIndex += 3;
		}

		return retVal;
	}

	/**
	 * <p>
	 * 根据指定字节数组编码生成Base64字节数组
	 * </p>
	 * 
	 * @param binaryData
	 *            需要编码的字节数组
	 * @param chunked
	 *            指定是否分块
	 * @return 字节数组
	 */
	public static byte[] encodeChunked(byte[] binaryData, boolean chunked) {
		// Every 3 input bytes become 4 characters, and a partial final triplet still takes 4. For
		// 5 bytes: 40 bits, one full triplet with 16 bits left, so (1 + 1) * 4 = 8 characters.
		int lengthDataBits = binaryData.length * 8;
		int fewerThan24bits = lengthDataBits % 24;
		int numberTriplets = lengthDataBits / 24;
		int chunkLength = 0;
		if (fewerThan24bits != 0) {
			chunkLength = (numberTriplets + 1) * 4;
		} else {
			chunkLength = numberTriplets * 4;
		}
		int numberOfChunks = 0;
		if (chunked) {
			if (LINE_SEPARATOR.length == 0) {
				numberOfChunks = 0;
			} else {
				// One separator per started 76-character line. For example, 100 characters need
				// ceil(100/76) = 2 separators, adding 4 bytes with CRLF.
				numberOfChunks = (int) Math.ceil(chunkLength / 76.0F);
			}
			chunkLength += numberOfChunks * LINE_SEPARATOR.length;
		}
		byte[] encodedData = new byte[chunkLength];
		int encodedIndex = 0;
		int dataIndex = 0;
		byte k = 0;
		byte l1 = 0;
		int nextSeparatorIndex = 76; // 下一个换行符的写入位置
		int currentLinePos = 0; // 已插入的换行符数量
		int i;
		for (i = 0; i < numberTriplets;) {
			dataIndex = i * 3;
			byte b1 = binaryData[dataIndex];
			byte b2 = binaryData[(dataIndex + 1)];
			byte b3 = binaryData[(dataIndex + 2)];
			l1 = (byte) (b2 & 0xF);
			k = (byte) (b1 & 0x3);
			// Java's >> sign-extends negative bytes, so XOR with 0xC0 clears the two copied sign
			// bits and keeps val1 within 0 to 63. For b1 = 0xFF, -1 >> 2 is still all ones, and
			// XOR 0xC0 then the cast give 0x3F = 63.
			byte val1 = (b1 & 0xFFFFFF80) == 0 ? (byte) (b1 >> 2)
					: (byte) (b1 >> 2 ^ 0xC0);

			byte val2 = (b2 & 0xFFFFFF80) == 0 ? (byte) (b2 >> 4)
					: (byte) (b2 >> 4 ^ 0xF0);

			byte val3 = (b3 & 0xFFFFFF80) == 0 ? (byte) (b3 >> 6)
					: (byte) (b3 >> 6 ^ 0xFC);

			encodedData[(encodedIndex++)] = ENCODE_TABLE[val1];
			// The second character joins the low 2 bits of b1 (k) with the top 4 bits of b2. The
			// third joins the low 4 bits of b2 (l1) with the top 2 of b3, and the fourth is the
			// low 6 bits of b3.
			encodedData[(encodedIndex++)] = ENCODE_TABLE[k << 4 | val2];
			encodedData[(encodedIndex++)] = ENCODE_TABLE[l1 << 2 | val3];
			encodedData[(encodedIndex++)] = ENCODE_TABLE[(b3 & 0x3F)];
			// Separator positions account for separators already inserted: with CRLF the first
			// goes at index 76 and the next at 76*2 + 2 = 154.
			if (chunked && encodedIndex == nextSeparatorIndex) {
				System.arraycopy(LINE_SEPARATOR, 0, encodedData, encodedIndex,
						LINE_SEPARATOR.length);
				currentLinePos++;
				nextSeparatorIndex = 76 * (currentLinePos + 1)
						+ LINE_SEPARATOR.length * currentLinePos;
				encodedIndex += LINE_SEPARATOR.length;
			}
			i++;
		}
		// dataIndex now points at the 1 or 2 leftover bytes, if there are any.
		dataIndex = i * 3;
		byte b1, b2;
		// One leftover byte yields two characters and two '='; two leftover bytes yield three
		// characters and one '='.
		if (fewerThan24bits == 8) {
			b1 = binaryData[dataIndex];
			k = (byte) (b1 & 0x3);
			byte val1 = (b1 & 0xFFFFFF80) == 0 ? (byte) (b1 >> 2)
					: (byte) (b1 >> 2 ^ 0xC0);

			encodedData[(encodedIndex++)] = ENCODE_TABLE[val1];
			encodedData[(encodedIndex++)] = ENCODE_TABLE[k << 4];
			encodedData[(encodedIndex++)] = '=';
			encodedData[(encodedIndex++)] = '=';
		} else if (fewerThan24bits == 16) {
			b1 = binaryData[dataIndex];
			b2 = binaryData[(dataIndex + 1)];
			l1 = (byte) (b2 & 0xf);
			k = (byte) (b1 & 0x3);
			byte val1 = (b1 & 0xFFFFFF80) == 0 ? (byte) (b1 >> 2)
					: (byte) (b1 >> 2 ^ 0xc0);

			byte val2 = (b2 & 0xFFFFFF80) == 0 ? (byte) (b2 >> 4)
					: (byte) (b2 >> 4 ^ 0xF0);

			encodedData[(encodedIndex++)] = ENCODE_TABLE[val1];
			encodedData[(encodedIndex++)] = ENCODE_TABLE[k << 4 | val2];
			encodedData[(encodedIndex++)] = ENCODE_TABLE[l1 << 2];
			encodedData[(encodedIndex++)] = '=';
		}
		// Writes the last separator at the very end of the buffer when the loop inserted fewer
		// than were counted, as happens when the final line is shorter than 76 characters.
		if ((chunked)
				&& (currentLinePos < numberOfChunks)) {
			System.arraycopy(LINE_SEPARATOR, 0, encodedData, chunkLength
					- LINE_SEPARATOR.length, LINE_SEPARATOR.length);
		}
		return encodedData;
	}

	/**
	 * <p>
	 * 去除非base64字符
	 * </p>
	 * 
	 * @param pArray
	 *            字节数组
	 * @return 字节数组
	 */
	static byte[] stripNonBase64(byte[] pArray) {
		// In the worst case every byte is kept, so the scratch buffer gets the input's length and
		// is then trimmed to the count kept.
		byte[] data = new byte[pArray.length];
		int bytes = 0;
		for (int i = 0; i < pArray.length; i++) {
			if (isBase64(pArray[i])) {
				data[bytes] = pArray[i];
				bytes++;
			}
		}

		byte[] retVal = new byte[bytes];
		System.arraycopy(data, 0, retVal, 0, bytes);
		return retVal;
	}

	/**
	 * <p>
	 * 编码
	 * </p>
	 * 
	 * @param binaryData
	 *            需要编码的字节数组
	 * @return 字节数组
	 */
	public static byte[] encode(byte[] binaryData) {
		return encodeChunked(binaryData, false);
	}

}
