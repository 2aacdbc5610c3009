/*
 * Reads and rewrites the persist directory's packed runs in place. getEntries decodes each run
 * into a PersistDirectoryEntry. remapOffsets writes the new value over each stored offset that
 * appears in the map. Both stop at the end of the data, so a run whose count overstates the bytes
 * left is cut short.
 */
package com.lanrobex.office.powerpoint.format.binary.record.persist;

import com.lanrobex.office.powerpoint.format.binary.record.base.PersistDirectory;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The persist directory of one edit: runs of a 4-byte head (base persist id in the low 20 bits,
 * count in the high 12) followed by the offset of each id's record.
 */
public class PersistDirectoryAtom extends PersistDirectory {
	private static final long serialVersionUID = 1L;

	public PersistDirectoryAtom() {
		super(0, 6002, new byte[0]);
	}

	public PersistDirectoryAtom(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	@Override
	public void setData(byte[] data) {
		super.setData(data);
	}

	public PersistDirectoryEntry[] getEntries() {
		byte[] data = getContent();
		List<PersistDirectoryEntry> entries = new ArrayList<PersistDirectoryEntry>();
		for (int pos = 0; pos + 4 <= data.length;) {
			int head = LittleEndian.getInt(data, pos);
			// Caps the count at the whole ints left after the head. E.g. with 12 bytes of data, a
			// head of 0x00300001 gives base id 1 and 2 offsets, not 3.
			int[] offsets = new int[Math.min(head >>> 20, (data.length - pos - 4) / 4)];
			pos += 4;
			for (int i = 0; i < offsets.length; i++, pos += 4) {
				offsets[i] = LittleEndian.getInt(data, pos);
			}
			entries.add(new PersistDirectoryEntry(head & 0xFFFFF, offsets));
		}
		return entries.toArray(new PersistDirectoryEntry[entries.size()]);
	}

	@Override
	public void remapOffsets(Hashtable<Integer, Integer> newOffsets) {
		byte[] data = getContent();
		for (int pos = 0; pos + 4 <= data.length;) {
			int count = LittleEndian.getInt(data, pos) >>> 20;
			pos += 4;
			for (int i = 0; i < count && pos + 4 <= data.length; i++, pos += 4) {
				// Offsets that are not in the map keep their value.
				Integer moved = newOffsets.get(LittleEndian.getInt(data, pos));
				if (moved != null) {
					LittleEndian.putInt(data, pos, moved);
				}
			}
		}
	}
}
