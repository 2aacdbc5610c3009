package com.lanrobex.office.powerpoint.format.binary.record.persist;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

/**
 * The record of the "Current User" stream: where the latest user edit lies in the document
 * stream.
 */
public class CurrentUser extends Record {
	private static final long serialVersionUID = 1L;

	/** A current user atom of an unencrypted document, PowerPoint 97 or later, no user name. */
	public CurrentUser() {
		super(0, 4086, new byte[24]);
		byte[] data = getContent();
		LittleEndian.putInt(data, 0, 20);
		LittleEndian.putInt(data, 4, 0xE391C05F);
		LittleEndian.writeShort(0x03F4, data, 14);
		data[16] = 3;
		LittleEndian.putInt(data, 20, 8);
	}

	public CurrentUser(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	public int getCurrentEditOffset() {
		return LittleEndian.getInt(getContent(), 8);
	}

	public void setCurrentEditOffset(int offset) {
		LittleEndian.putInt(getContent(), 8, offset);
	}
}
