package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The bullet font value of a paragraph property block: a short count and that many key/value
 * pairs.
 */
public class BulletFont {

	private final short count;
	private final PropertyShortPair[] pairs;

	public BulletFont() {
		this((short) 0, new PropertyShortPair[0]);
	}

	public BulletFont(short count, PropertyShortPair[] pairs) {
		this.count = count;
		this.pairs = pairs;
	}

	public void writeTo(OutputStream out) throws IOException {
		LittleEndian.writeShort(count, out);
		for (PropertyShortPair pair : pairs) {
			pair.writeTo(out);
		}
	}
}
