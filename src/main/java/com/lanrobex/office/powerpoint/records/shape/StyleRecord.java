/*
 * Reads and writes a record of type 2041 whose body is an instance byte, a version byte and a raw
 * payload. When the payload starts with an Escher header whose record type falls in the accepted
 * set, parseContent builds an EscherRecord from it with the POI factory. setTextObject goes the
 * other way, serializing a record into the payload, which writeTo then emits as is.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.records.base.BaseRecord;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.ddf.DefaultEscherRecordFactory;
import org.apache.poi.ddf.EscherRecord;

public class StyleRecord extends BaseRecord {

	public static final int TYPE = 2041;

	private byte instance;
	private byte version;
	private byte[] data;

	private EscherRecord textObject;

	public StyleRecord() {
		super();
		setOptions((short) 0);
		setType((short) TYPE);
	}

	public StyleRecord(byte[] src, int baseOffset, int len) {
		readHeader(src, baseOffset);
		int pos = baseOffset + 8;
		this.instance = src[pos];
		pos++;
		this.version = src[pos];
		pos++;
		// The payload length is the header length minus the two leading bytes, clamped to the
		// bytes left in src; e.g. a length of 1 gives 0, and a length of 50 with 20 bytes
		// remaining copies 20.
		long dataLength = (long) this.getLength() - 2;
		int available = Math.max(0, src.length - pos);
		if (dataLength < 0) {
			dataLength = 0;
		}
		if (dataLength > available) {
			dataLength = available;
		}
		this.data = new byte[(int) dataLength];
		int rem = this.data.length;
		System.arraycopy(src, pos, this.data, 0, this.data.length);
		pos += rem;

		parseContent();
	}

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public void setInstance(byte instance) {
		this.instance = instance;
	}

	/**
	 * Sets the header instance field, which is separate from the instance byte written in the
	 * body.
	 */
	public void setIndentLevel(int indentLevel) {
		setRecordInstance(indentLevel);
	}

	public void setTextObject(EscherRecord textObject) {
		this.textObject = textObject;
		this.data = textObject.serialize();
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		ByteArrayOutputStream data_bos = new ByteArrayOutputStream();
		LittleEndian.writeShort(getOptions(), data_bos); // options
		LittleEndian.writeShort(getType(), data_bos); // type
		data_bos.write(new byte[4]); // temp size
		data_bos.write(instance);
		data_bos.write(version);
		// With no payload, only the 10 header-and-prefix bytes are written, with a stored size of
		// 2.
		if (data != null) {
			data_bos.write(data);
		}
		byte[] data = data_bos.toByteArray();
		LittleEndian.putInt(data, 4, data.length - 8);
		out.write(data);
	}

	public void setData(byte[] data) {
		this.data = data;
		parseContent();
	}

	public void parseContent() {
		if (data != null && data.length >= 4) {
			// read header, determine type
			short header = LittleEndian.getShort(data, 2);

			// The short at offset 2 of an Escher header is its record type; all the bounds are
			// negative as signed shorts, so the range comparison keeps its order.
			if ((short) 0xF007 == header
					|| ((short) 0xF018 <= header && header <= (short) 0xF117)) {
				DefaultEscherRecordFactory builder = new DefaultEscherRecordFactory();
				this.textObject = builder.createRecord(data, 0);
				this.textObject.fillFields(data, 0, builder);
			}
		}
	}

	public void setVersion(byte version) {
		this.version = version;
	}

	public byte getInstance() {
		return instance;
	}

	public byte getVersion() {
		return version;
	}

	public byte[] getData() {
		return data;
	}

	public EscherRecord getTextObject() {
		return textObject;
	}

}
