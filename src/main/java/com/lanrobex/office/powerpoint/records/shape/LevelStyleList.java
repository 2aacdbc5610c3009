/*
 * Reads and writes a record of type 4013 holding a count and that many LevelStyle entries, each
 * stored as indent properties followed by bullet properties. Both the byte-array constructor and
 * parseFrom read the body after the 8-byte header, advancing by the byte count each property
 * reader returns; parseFrom also reports how many bytes it consumed. Building from a placeholder
 * type picks the level count the same way as IndentLevelList. writeTo buffers the record so its
 * size can be patched in once the body is known.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.records.base.BaseRecord;
import com.lanrobex.office.powerpoint.format.binary.records.common.Indexed;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class LevelStyleList extends BaseRecord implements Indexed {

	public static final int TYPE = 4013;

	private short count;
	private LevelStyle[] levels;

	public LevelStyleList(int placeholder) {
		super();
		setOptions((short) 0);
		setType((short) TYPE);
		initLevels(placeholder);
	}

	public LevelStyleList(byte[] src, int baseOffset, int len) {
		readHeader(src, baseOffset);
		int pos = baseOffset + 8;
		this.count = LittleEndian.getShort(src, pos);
		pos += 2;
		levels = new LevelStyle[count];
		for (int i = 0; i != count; i++) {
			ShapeMiscProperties currIndent = new ShapeMiscProperties();
			int used = currIndent.readAt(src, pos);
			pos += used;

			ValueProperties bulletProps = new ValueProperties();
			used = bulletProps.readFrom(src, pos);
			pos += used;

			levels[i] = new LevelStyle(currIndent, bulletProps);
		}
	}

	private void initLevels(int placeholder) {
		setRecordInstance(placeholder);
		switch (placeholder) {
		case 0:
		case 6:
			count = 1;
			break;
		case 1:
		case 2:
		case 4:
		case 5:
		case 7:
		case 8:
			count = 5;
			break;
		}

		levels = new LevelStyle[count];
		for (int i = 0; i != count; i++) {
			levels[i] = new LevelStyle(placeholder, i);
		}
	}

	public int parseFrom(byte[] src, int baseOffset) {
		readHeader(src, baseOffset);
		int pos = baseOffset + 8;
		// Starts at 10 to count the 8-byte header and the 2-byte count read before the loop.
		int totalUsed = 10;
		this.count = LittleEndian.getShort(src, pos);
		pos += 2;
		levels = new LevelStyle[count];
		for (int i = 0; i != count; i++) {
			ShapeMiscProperties currIndent = new ShapeMiscProperties();
			int used = currIndent.readAt(src, pos);
			pos += used;
			totalUsed += used;

			ValueProperties bulletProps = new ValueProperties();
			used = bulletProps.readFrom(src, pos);
			pos += used;
			totalUsed += used;

			levels[i] = new LevelStyle(currIndent, bulletProps);
		}
		// Returns the bytes actually consumed, not the header's size field; e.g. one level whose
		// parts use 12 and 6 bytes returns 28.
		return totalUsed;
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		ByteArrayOutputStream data_bos = new ByteArrayOutputStream();
		LittleEndian.writeShort(getOptions(), data_bos); // options
		LittleEndian.writeShort(getType(), data_bos); // type
		data_bos.write(new byte[4]); // temp size
		LittleEndian.writeShort(count, data_bos);
		if (levels != null && levels.length > 0) {
			for (int i = 0; i != count; i++) {
				levels[i].writeTo(data_bos);
			}
		}
		byte[] data = data_bos.toByteArray();
		// The stored size excludes the 8 header bytes, so an empty list writes 2.
		LittleEndian.putInt(data, 4, data.length - 8);
		out.write(data);
	}

	public void setCount(short count) {
		this.count = count;
	}

	public void setLevels(LevelStyle[] levels) {
		this.levels = levels;
	}

	public short getCount() {
		return count;
	}

	public LevelStyle[] getLevels() {
		return levels;
	}

}
