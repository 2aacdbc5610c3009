package com.lanrobex.office.powerpoint.binary.ppt.record.document;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

/**
 * The document atom: slide size in master units (576 an inch), and the persist id of the notes
 * master.
 */
public class NotesRef extends Record {
	private static final long serialVersionUID = 1L;

	/** A 10 by 7.5 inch on-screen show without notes master, numbered from 1. */
	public NotesRef() {
		super(0x0001, 1001, new byte[40]);
		byte[] data = getContent();
		LittleEndian.putInt(data, 0, 5760);
		LittleEndian.putInt(data, 4, 4320);
		LittleEndian.putInt(data, 8, 4320);
		LittleEndian.putInt(data, 12, 5760);
		LittleEndian.putInt(data, 16, 1);
		LittleEndian.putInt(data, 20, 2);
		LittleEndian.writeShort(1, data, 32);
	}

	public NotesRef(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	public int getSlideWidth() {
		return LittleEndian.getInt(getContent(), 0);
	}

	public int getSlideHeight() {
		return LittleEndian.getInt(getContent(), 4);
	}

	/**
	 * 0 when the document has no notes master.
	 */
	public int getNotesMasterPersistId() {
		return LittleEndian.getInt(getContent(), 24);
	}
}
