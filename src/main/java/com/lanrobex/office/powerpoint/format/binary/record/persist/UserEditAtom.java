package com.lanrobex.office.powerpoint.format.binary.record.persist;

import com.lanrobex.office.powerpoint.format.binary.record.base.OffsetRecord;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

import java.util.Hashtable;

/**
 * One saved edit of the document: where its persist directory and the edit before it lie.
 */
public class UserEditAtom extends OffsetRecord {
	private static final long serialVersionUID = 1L;

	/**
	 * The first edit of a new document, whose document container has persist id 1, showing
	 * slide 256, with persist ids given out up to 3.
	 */
	public UserEditAtom() {
		super(0, 4085, new byte[28]);
		byte[] data = getContent();
		LittleEndian.putInt(data, 0, 256);
		LittleEndian.putInt(data, 16, 1);
		LittleEndian.putInt(data, 20, 3);
		LittleEndian.writeShort(1, data, 24);
	}

	public UserEditAtom(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	/**
	 * The offset of the edit before this one, 0 for the first.
	 */
	public int getPreviousOffset() {
		return LittleEndian.getInt(getContent(), 8);
	}

	public int getPersistDirectoryOffset() {
		return LittleEndian.getInt(getContent(), 12);
	}

	public void setPersistDirectoryOffset(int offset) {
		LittleEndian.putInt(getContent(), 12, offset);
	}

	/**
	 * Sets the major version of the file format.
	 */
	public void setVersion(int version) {
		getContent()[7] = (byte) version;
	}

	@Override
	public void remapOffsets(Hashtable<Integer, Integer> newOffsets) {
		Integer previous = newOffsets.get(getPreviousOffset());
		if (getPreviousOffset() != 0 && previous != null) {
			LittleEndian.putInt(getContent(), 8, previous);
		}
		Integer directory = newOffsets.get(getPersistDirectoryOffset());
		if (directory != null) {
			setPersistDirectoryOffset(directory);
		}
	}
}
