package com.lanrobex.office.powerpoint.format.binary.records.base;

import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A binary record with its 8-byte header: an options word (version in the low 4 bits, instance
 * in the high 12), the record type and the length of the body.
 */
public abstract class BaseRecord {

	private short options;
	private short type;
	private int length;

	public abstract long getRecordType();

	/**
	 * Writes the whole record. Each subclass writes itself through write or writeTo, and the
	 * other one hands on to it.
	 */
	public void write(OutputStream out) throws IOException {
		writeTo(out);
	}

	public void writeTo(OutputStream out) throws IOException {
		write(out);
	}

	public void readHeader(byte[] data, int offset) {
		options = LittleEndian.getShort(data, offset);
		type = LittleEndian.getShort(data, offset + 2);
		length = LittleEndian.getInt(data, offset + 4);
	}

	public void writeHeader(OutputStream out) throws IOException {
		LittleEndian.writeShort(options, out);
		LittleEndian.writeShort(type, out);
		LittleEndian.writeInt(length, out);
	}

	public short getOptions() {
		return options;
	}

	public void setOptions(short options) {
		this.options = options;
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public byte getVersion() {
		return (byte) (options & 0x0F);
	}

	public void setVersion(short version) {
		options = (short) ((options & ~0x0F) | (version & 0x0F));
	}

	public short getRecordInstance() {
		return (short) ((options & 0xFFFF) >> 4);
	}

	public void setRecordInstance(int instance) {
		options = (short) ((options & 0x0F) | (instance << 4));
	}

	/**
	 * The instance's low byte; the records that read it keep small values there.
	 */
	public byte getInstance() {
		return (byte) getRecordInstance();
	}

	public void setInstance(int instance) {
		setRecordInstance(instance);
	}
}
