/*
 * Reads a notes container as a persisted record whose children the Record constructor parses; it
 * adds no members of its own.
 */
package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.powerpoint.format.binary.record.base.PersistedRecord;

/**
 * A notes page or the notes master.
 */
public class NotesContainer extends PersistedRecord {
	private static final long serialVersionUID = 1L;

	public NotesContainer(byte[] source, int offset, int length) {
		super(source, offset, length);
	}
}
