package com.lanrobex.office.powerpoint.format.binary.record.document.sound;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

/**
 * The sound collection atom, which holds the seed of the sound ids.
 */
public class SoundIndex extends Record {
	private static final long serialVersionUID = 1L;

	private int seed;

	public SoundIndex(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	/**
	 * Reads the id seed from the atom's data.
	 */
	public void load() {
		seed = LittleEndian.getInt(getContent(), 0);
	}
}
