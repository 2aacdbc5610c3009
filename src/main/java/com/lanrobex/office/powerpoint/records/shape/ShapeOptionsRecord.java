/*
 * Record of type 4004 carrying one PropertySet. Because the set's encoded size depends on its
 * flags, write serializes the whole record into memory first and then patches the header's length
 * field from the buffer size.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.records.base.BaseRecord;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ShapeOptionsRecord extends BaseRecord {
	public static final int RECORD_TYPE = 4004;

	private PropertySet properties;

	public static final int INSTANCE_NONE = 0;

	public ShapeOptionsRecord() {
		setOptions((short) INSTANCE_NONE);
		setType((short) RECORD_TYPE);

		this.properties = new PropertySet();
		this.properties.setFourthValue((short) 0);
		this.properties.setFlag(PropertySet.FLAG_128, true);
		// This replaces the flag word set by the two previous calls with exactly 0x400000 | 0x80.
		// The result is a fourth value of 0 and a secondary flags short of 0, giving an 8-byte
		// body.
		this.properties.setFlags(PropertySet.FLAG_4194304
				| PropertySet.FLAG_128);
	}

	public ShapeOptionsRecord(final byte[] data, final int offset,
			final int recordId) {
		// Read the header.
		readHeader(data, offset);

		// Read the property set.
		this.properties = new PropertySet(data, offset + 8, this.getLength());
	}

	@Override
	public long getRecordType() {
		return RECORD_TYPE;
	}

	public void setProperties(final PropertySet properties) {
		this.properties = properties;
	}

	@Override
	public void write(final OutputStream os) throws IOException {
		final ByteArrayOutputStream ms = new ByteArrayOutputStream();

		// Build the record in memory
		LittleEndian.writeShort(getOptions(), ms);
		LittleEndian.writeShort(getType(), ms);
		ms.write(new byte[4]);
		this.properties.write(ms);

		// Modify the length.
		final byte[] bytes = ms.toByteArray();
		// The length field sits at bytes 4 to 7 and excludes the 8-byte header. The default record
		// gives a 16-byte buffer and a length of 8.
		LittleEndian.putInt(bytes, 4, bytes.length - 8);

		// Write the buffer.
		os.write(bytes);
	}

	public PropertySet getProperties() {
		return this.properties;
	}
}
