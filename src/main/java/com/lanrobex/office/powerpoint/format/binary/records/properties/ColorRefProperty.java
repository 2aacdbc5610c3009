/*
 * Holds one colour reference as an int, built directly or from the first four bytes of an array,
 * and writes it back as four little-endian bytes.
 */
package com.lanrobex.office.powerpoint.format.binary.records.properties;

import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A colour reference, stored as four bytes, little-endian.
 */
public class ColorRefProperty {

	private final int value;

	public ColorRefProperty(int value) {
		this.value = value;
	}

	public ColorRefProperty(byte[] data) {
		this(LittleEndian.getInt(data, 0));
	}

	public void writeTo(OutputStream out) throws IOException {
		LittleEndian.writeInt(value, out);
	}

	public void write(OutputStream out) throws IOException {
		// Produces the same output as writeTo.
		writeTo(out);
	}
}
