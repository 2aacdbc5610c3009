package com.lanrobex.office.powerpoint.format.binary.record.persist;

/**
 * A run of persist ids counting up from a base id, with the offset of each one's record.
 */
public class PersistDirectoryEntry {

	private final int baseId;
	private final int[] offsets;

	PersistDirectoryEntry(int baseId, int[] offsets) {
		this.baseId = baseId;
		this.offsets = offsets;
	}

	public int getBaseId() {
		return baseId;
	}

	public int getCount() {
		return offsets.length;
	}

	public int[] getOffsets() {
		return offsets;
	}
}
