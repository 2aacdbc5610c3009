package com.lanrobex.office.powerpoint.format.binary.record.base;

/**
 * A record that the persist directory names by a persist id.
 */
public abstract class PersistedRecord extends OffsetRecord {
	private static final long serialVersionUID = 1L;

	private Integer persistId;

	protected PersistedRecord(int options, int type, byte[] data) {
		super(options, type, data);
	}

	protected PersistedRecord(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	public void setPersistId(Integer persistId) {
		this.persistId = persistId;
	}
}
