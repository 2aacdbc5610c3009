/*
 * Wraps the sound collection container. getIndex finds its first child of type 2021, and
 * getEntries lists the sound entries in order.
 */
package com.lanrobex.office.powerpoint.format.binary.record.document.sound;

import com.lanrobex.office.powerpoint.format.binary.record.base.Record;

import java.util.ArrayList;
import java.util.List;

/**
 * The sounds of the document, with the atom that numbers them.
 */
public class SoundCollection extends Record {
	private static final long serialVersionUID = 1L;

	public SoundCollection(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	public SoundIndex getIndex() {
		return (SoundIndex) findChild(2021);
	}

	public SoundEntry[] getEntries() {
		List<SoundEntry> entries = new ArrayList<SoundEntry>();
		// Children are picked out by class, which Record.read chose from their type.
		for (Record child : getChildren()) {
			if (child instanceof SoundEntry) {
				entries.add((SoundEntry) child);
			}
		}
		return entries.toArray(new SoundEntry[entries.size()]);
	}
}
