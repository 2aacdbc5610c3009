/*
 * A fixed key and value, written out as one pair in a binary record.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A key and a value, two shorts.
 */
public class PropertyShortPair {

	private final short key;
	private final short value;

	public PropertyShortPair(short key, short value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * Key first, then value, each as two little-endian bytes: four bytes per pair.
	 */
	public void writeTo(OutputStream out) throws IOException {
		LittleEndian.writeShort(key, out);
		LittleEndian.writeShort(value, out);
	}
}
