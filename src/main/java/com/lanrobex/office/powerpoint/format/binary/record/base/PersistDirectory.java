package com.lanrobex.office.powerpoint.format.binary.record.base;

/**
 * A table of where the persisted records lie in the document stream.
 */
public abstract class PersistDirectory extends OffsetRecord {
	private static final long serialVersionUID = 1L;

	protected PersistDirectory(int options, int type, byte[] data) {
		super(options, type, data);
	}

	protected PersistDirectory(byte[] source, int offset, int length) {
		super(source, offset, length);
	}
}
