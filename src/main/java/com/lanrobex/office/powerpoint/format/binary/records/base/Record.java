package com.lanrobex.office.powerpoint.format.binary.records.base;

import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes record fields, little-endian: a short in two bytes, an int in four.
 */
public class Record {

	public static void write(short value, OutputStream out) throws IOException {
		LittleEndian.writeShort(value, out);
	}

	public static void write(int value, OutputStream out) throws IOException {
		LittleEndian.writeInt(value, out);
	}
}
