/*
 * Reads and writes a record of type 4003. Its header instance field holds the placeholder type,
 * and its body holds a count and, per level, an optional level number, paragraph properties and
 * character properties. The type decides the display name and, when building, how many
 * LevelProperties are created with defaults; parsing fills them from bytes instead. The reader and
 * writeTo share one rule: the level number is present only when the type is 5 or more, so they
 * must stay in step for a round trip.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.records.base.BaseRecord;
import com.lanrobex.office.powerpoint.format.binary.records.common.Indexed;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PlaceholderAtom extends BaseRecord implements Indexed {

	public static final int TYPE = 4003;

	private String placeholderName;
	private short count;
	private LevelProperties[] levels;

	public PlaceholderAtom(int placeholder) {
		super();
		setOptions((short) 0);
		// Stores the type in the header instance, which writeTo reads back to decide whether level
		// numbers are written.
		setRecordInstance(placeholder);
		setType((short) TYPE);
		initPlaceholder(placeholder);
	}

	public PlaceholderAtom(byte[] src, int baseOffset, int len) {
		readHeader(src, baseOffset);
		// Only the name is derived here; count and levels come from the body below.
		setPlaceholderType(getRecordInstance());
		int pos = baseOffset + 8;
		this.count = LittleEndian.getShort(src, pos);

		levels = new LevelProperties[count];
		short currLevel;
		short placeholderType = getRecordInstance();
		pos += 2;
		for (int i = 0; i != count; i++) {
			// the level field is only stored for placeholder types 5 and above
			if (placeholderType >= 5) {
				currLevel = LittleEndian.getShort(src, pos);
				pos += 2;
			} else {
				// Types below 5 carry no level number, so every entry parsed for them gets level
				// 0.
				currLevel = 0;
			}
			ShapeProperties paragraphStyle = new ShapeProperties();
			int used = paragraphStyle.readAt(src, pos);
			pos += used;

			PropertySet characterStyle = new PropertySet();
			used = characterStyle.readFrom(src, pos);
			pos += used;

			levels[i] = new LevelProperties(
					currLevel, paragraphStyle, characterStyle);
		}
	}

	private void initPlaceholder(int placeholder) {
		// Types 0 and 6 get one level and the rest five; an unlisted type such as 3 leaves the
		// name null and count 0, giving an empty array.
		switch (placeholder) {
		case 0:
			placeholderName = "Title";
			this.count = 1;
			break;
		case 1:
			placeholderName = "Body";
			this.count = 5;
			break;
		case 2:
			placeholderName = "Notes";
			this.count = 5;
			break;
		case 4:
			placeholderName = "Other";
			this.count = 5;
			break;
		case 5:
			placeholderName = "CenterBody";
			this.count = 5;
			break;
		case 6:
			placeholderName = "CenterTitle";
			this.count = 1;
			break;
		case 7:
			placeholderName = "HalfBody";
			this.count = 5;
			break;
		case 8:
			placeholderName = "QuarterBody";
			this.count = 5;
			break;
		}

		levels = new LevelProperties[count];
		for (int i = 0; i != count; i++) {
			levels[i] = new LevelProperties(placeholder, i);
		}
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	/**
	 * Updates only the name; the header instance, count and levels are left as they are, and
	 * unlisted types keep the previous name.
	 */
	public void setPlaceholderType(int placeholder) {
		switch (placeholder) {
		case 0:
			placeholderName = "Title";
			break;
		case 1:
			placeholderName = "Body";
			break;
		case 2:
			placeholderName = "Notes";
			break;
		case 4:
			placeholderName = "Other";
			break;
		case 5:
			placeholderName = "CenterBody";
			break;
		case 6:
			placeholderName = "CenterTitle";
			break;
		case 7:
			placeholderName = "HalfBody";
			break;
		case 8:
			placeholderName = "QuarterBody";
			break;
		}
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		ByteArrayOutputStream data_bos = new ByteArrayOutputStream();
		LittleEndian.writeShort(getOptions(), data_bos); // options
		LittleEndian.writeShort(getType(), data_bos); // type
		data_bos.write(new byte[4]); // temp size
		LittleEndian.writeShort(count, data_bos);
		short placeholderType = getRecordInstance();
		if (levels != null && levels.length > 0) {
			for (int i = 0; i != count; i++) {

				// Mirrors the parser: for types below 5 the stored level is dropped, so it reads
				// back as 0.
				if (placeholderType >= 5) {
					LittleEndian.writeShort(levels[i].getLevel(), data_bos);
				}
				levels[i].getParagraphProps().writeTo(data_bos);
				levels[i].getCharacterProps().write(data_bos);

			}
		}
		byte[] data = data_bos.toByteArray();
		LittleEndian.putInt(data, 4, data.length - 8);
		out.write(data);
	}

	public void setCount(short count) {
		this.count = count;
	}

	public void setLevels(LevelProperties[] levels) {
		this.levels = levels;
	}

	public short getCount() {
		return count;
	}

	public LevelProperties[] getLevels() {
		return levels;
	}

	public int getTextType() {
		return getRecordInstance();
	}

	public String getPlaceholderName() {
		return placeholderName;
	}

}
