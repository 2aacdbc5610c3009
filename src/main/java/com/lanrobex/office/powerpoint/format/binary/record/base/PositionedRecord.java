package com.lanrobex.office.powerpoint.format.binary.record.base;

/**
 * A stored object that the persist directory names by its index.
 */
public abstract class PositionedRecord extends OffsetRecord {
	private static final long serialVersionUID = 1L;

	private int persistIndex;

	protected PositionedRecord(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	public void setPersistIndex(int persistIndex) {
		this.persistIndex = persistIndex;
	}
}
