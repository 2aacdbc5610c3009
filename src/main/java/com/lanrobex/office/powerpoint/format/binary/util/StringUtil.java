package com.lanrobex.office.powerpoint.format.binary.util;

/**
 * UTF-16LE strings in byte arrays, two bytes a character.
 */
public class StringUtil {

	public static void putUnicode(String text, byte[] data, int offset) {
		org.apache.poi.util.StringUtil.putUnicodeLE(text, data, offset);
	}

	public static String getUnicode(byte[] data) {
		return org.apache.poi.util.StringUtil.getFromUnicodeLE(data);
	}

	/** Reads count characters starting at offset. */
	public static String readString(byte[] data, int offset, int count) {
		return org.apache.poi.util.StringUtil.getFromUnicodeLE(data, offset, count);
	}

	public static void writeString(String text, byte[] data, int offset) {
		putUnicode(text, data, offset);
	}
}
