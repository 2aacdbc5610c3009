package com.lanrobex.office.powerpoint.format.binary.record.base;

import java.util.Hashtable;

/**
 * A record whose place in the document stream is referred to from elsewhere.
 */
public abstract class OffsetRecord extends Record {
	private static final long serialVersionUID = 1L;

	private int position;

	protected OffsetRecord(int options, int type, byte[] data) {
		super(options, type, data);
	}

	protected OffsetRecord(byte[] source, int offset, int length) {
		super(source, offset, length);
		position = offset;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Moves the offsets this record holds to their records' new places; a record that holds none
	 * keeps as it is.
	 */
	public void remapOffsets(Hashtable<Integer, Integer> newOffsets) {
	}
}
