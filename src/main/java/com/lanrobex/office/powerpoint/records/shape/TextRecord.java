/*
 * Record of type 4000 holding raw text bytes and their decoded string, which setText and setData
 * keep in step.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.records.base.BaseRecord;
import com.lanrobex.office.powerpoint.format.binary.records.base.Record;
import com.lanrobex.office.powerpoint.format.binary.util.StringUtil;
import java.io.IOException;
import java.io.OutputStream;

public class TextRecord extends BaseRecord {
	private byte[] data;

	private String text;

	public static final int RECORD_TYPE = 4000;

	public static final int INSTANCE_NONE = 0;

	public TextRecord() {
		setOptions((short) INSTANCE_NONE);
		setType((short) RECORD_TYPE);
		// The text stays null until setText or setData is called.
		this.data = new byte[0];
	}

	public TextRecord(final byte[] data, final int offset, final int recordId) {
		// Read the header.
		readHeader(data, offset);

		// Read the data.
		this.data = new byte[getLength()];
		System.arraycopy(data, offset + 8, this.data, 0, this.data.length);

		// Decode the data.
		this.text = this.decodeText();
	}

	@Override
	public long getRecordType() {
		return RECORD_TYPE;
	}

	@Override
	public void write(final OutputStream os) throws IOException {
		Record.write(getOptions(), os);
		Record.write(getType(), os);
		// The length written comes from the current data array rather than the stored header
		// length, so it matches the bytes written even after setData.
		Record.write(this.data.length, os);
		os.write(this.data);
	}

	public void setText(final String text) {
		// Each character takes two bytes, so "Hi" gives a 4-byte array and a header length of 4.
		this.data = new byte[text.length() * 2];
		StringUtil.putUnicode(text, this.data, 0);
		setLength(this.data.length);
		this.text = text;
	}

	public void setData(final byte[] data) {
		this.data = data;
		this.text = decodeText();
	}

	public String decodeText() {
		return StringUtil.getUnicode(this.data);
	}

	public String getText() {
		return this.text;
	}

}
