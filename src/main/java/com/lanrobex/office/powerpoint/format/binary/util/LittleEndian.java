/*
 * Converts shorts and ints to and from little-endian bytes, mostly by delegating to Apache POI's
 * LittleEndian, while the two byte-argument reads assemble their values here.
 */
package com.lanrobex.office.powerpoint.format.binary.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Little-endian reads and writes of shorts and ints, in byte arrays and to streams.
 */
public class LittleEndian {

	public static short getShort(byte[] data, int offset) {
		return org.apache.poi.util.LittleEndian.getShort(data, offset);
	}

	public static int readUnsignedShort(byte[] data, int offset) {
		// Unlike getShort, the result is unsigned, from 0 to 65535.
		return org.apache.poi.util.LittleEndian.getUShort(data, offset);
	}

	public static int getInt(byte[] data, int offset) {
		return org.apache.poi.util.LittleEndian.getInt(data, offset);
	}

	public static int readInt(byte[] data, int offset) {
		return getInt(data, offset);
	}

	public static void putInt(byte[] data, int offset, int value) {
		org.apache.poi.util.LittleEndian.putInt(data, offset, value);
	}

	public static void writeShort(int value, OutputStream out) throws IOException {
		// The cast keeps the low 16 bits, so 0x12345 is written as the bytes 45 23.
		org.apache.poi.util.LittleEndian.putShort(out, (short) value);
	}

	public static void writeInt(int value, OutputStream out) throws IOException {
		org.apache.poi.util.LittleEndian.putInt(value, out);
	}

	/** The unsigned short of the two bytes, low byte first. */
	public static int readShort(byte b0, byte b1) {
		// Masking stops sign extension, so byte 0xFF counts as 255, and the bytes 34 12 give
		// 0x1234.
		return (b0 & 0xFF) | (b1 & 0xFF) << 8;
	}

	public static int readInt(byte b0, byte b1, byte b2, byte b3) {
		// b3 lands in the sign bit, so the bytes FF FF FF FF give -1.
		return (b0 & 0xFF) | (b1 & 0xFF) << 8 | (b2 & 0xFF) << 16 | (b3 & 0xFF) << 24;
	}

	public static void writeShort(int value, byte[] data, int offset) {
		org.apache.poi.util.LittleEndian.putShort(data, offset, (short) value);
	}

	public static void writeInt(int value, byte[] data, int offset) {
		putInt(data, offset, value);
	}
}
