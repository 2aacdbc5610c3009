/*
 * Wraps a ShapeProperties block behind a 32-bit type code and a 16-bit shape count, all
 * little-endian. readAt and the buffer constructor parse these six header bytes and then hand the
 * rest to ShapeProperties.readAt. writeTo emits the same three parts in the order the readers
 * expect.
 */
package com.lanrobex.office.powerpoint.records.shape;

import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

public class ShapePropertyContainer {

	private int typeCode;
	private short shapeCount;
	private ShapeProperties options;

	public ShapePropertyContainer() {
		this.typeCode = 0;
		this.shapeCount = 0;

		this.options = new ShapeProperties();

	}

	public ShapePropertyContainer(byte[] buffer, int startIndex, int remainingBytes) {
		int offset = startIndex;
		this.typeCode = LittleEndian.getInt(buffer, offset);
		offset += 4;
		this.shapeCount = LittleEndian.getShort(buffer, offset);
		offset += 2;

		this.options = new ShapeProperties();
		// Parsing of the properties begins right after the six header bytes.
		this.options.readAt(buffer, offset);
	}

	public int getTypeCode() {
		return typeCode;
	}

	/**
	 * @return the number of bytes read
	 */
	public int readAt(byte[] buffer, int startIndex) {
		int offset = startIndex;
		int remainingBytes = 0;
		this.typeCode = LittleEndian.getInt(buffer, offset);
		offset += 4;
		remainingBytes += 4;
		this.shapeCount = LittleEndian.getShort(buffer, offset);
		offset += 2;
		remainingBytes += 2;

		this.options = new ShapeProperties();
		// The total is 6 plus what the properties consumed; e.g. a properties block that is only a
		// flag word gives 6 + 4 = 10.
		remainingBytes +=this.options.readAt(buffer, offset);
		return remainingBytes;
	}

	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

	public void setOptions(ShapeProperties options) {
		this.options = options;
	}

	public void writeTo(OutputStream out) throws IOException {
		LittleEndian.writeInt(this.typeCode, out);
		LittleEndian.writeShort(this.shapeCount, out);
		// options must be non-null here; the constructors and readAt each supply one.
		this.options.writeTo(out);
	}

	public void setShapeCount(short shapeCount) {
		this.shapeCount = shapeCount;
	}

	public short getShapeCount() {
		return shapeCount;
	}

	public ShapeProperties getOptions() {
		return options;
	}
}
