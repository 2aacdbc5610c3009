package com.lanrobex.office.powerpoint.binary.ppt.record.document.list;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

/**
 * An entry of a slide list: the persist id of a slide, master or notes page and the id slides
 * refer to it by.
 */
public class NumberedIdRef extends Record {
	private static final long serialVersionUID = 1L;

	public static final int FIRST_SLIDE_ID = 256;

	public static final int FIRST_MASTER_ID = 0x80000000;

	public NumberedIdRef(int persistId, int refNum) {
		super(0, 1011, new byte[20]);
		LittleEndian.putInt(getContent(), 0, persistId);
		LittleEndian.putInt(getContent(), 12, refNum);
	}

	public NumberedIdRef(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	public int getPersistId() {
		return LittleEndian.getInt(getContent(), 0);
	}

	public int getRefNum() {
		return LittleEndian.getInt(getContent(), 12);
	}
}
