package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

/**
 * The slide atom: the ids of the master and of the notes page a slide refers to.
 */
public class SlideAtom extends Record {
	private static final long serialVersionUID = 1L;

	public SlideAtom(int masterId, int notesId) {
		super(0x0002, 1007, new byte[24]);
		LittleEndian.putInt(getContent(), 12, masterId);
		LittleEndian.putInt(getContent(), 16, notesId);
	}

	public SlideAtom(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	public int getMasterId() {
		return LittleEndian.getInt(getContent(), 12);
	}

	/**
	 * 0 for a slide without notes.
	 */
	public int getNotesId() {
		return LittleEndian.getInt(getContent(), 16);
	}
}
