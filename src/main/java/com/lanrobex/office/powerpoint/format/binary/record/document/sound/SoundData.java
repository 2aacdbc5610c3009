package com.lanrobex.office.powerpoint.format.binary.record.document.sound;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

/**
 * The data of a sound, as its file holds it.
 */
public class SoundData extends Record {
	private static final long serialVersionUID = 1L;

	public SoundData(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	public byte[] getBytes() {
		return getContent();
	}
}
