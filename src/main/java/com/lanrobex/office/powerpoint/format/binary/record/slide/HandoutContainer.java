/*
 * Reads the handout master as a persisted record whose children the Record constructor parses; it
 * adds no members of its own.
 */
package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.powerpoint.format.binary.record.base.PersistedRecord;

/**
 * The handout master.
 */
public class HandoutContainer extends PersistedRecord {
	private static final long serialVersionUID = 1L;

	public HandoutContainer(byte[] source, int offset, int length) {
		super(source, offset, length);
	}
}
