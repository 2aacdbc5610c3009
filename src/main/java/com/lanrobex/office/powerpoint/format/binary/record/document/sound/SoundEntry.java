/*
 * Exposes a sound entry's children: three CString atoms told apart by instance 0, 1 and 2, and the
 * first data record. Each getter gives null when its child is missing.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document.sound;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

/**
 * One sound: its name, file extension, id and data.
 */
public class SoundEntry extends Record {
	private static final long serialVersionUID = 1L;

	public SoundEntry(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	public CString getName() {
		return (CString) findChild(4026, 0);
	}

	public CString getFileName() {
		return (CString) findChild(4026, 1);
	}

	public CString getId() {
		return (CString) findChild(4026, 2);
	}

	public SoundData getData() {
		return (SoundData) findChild(2023);
	}
}
