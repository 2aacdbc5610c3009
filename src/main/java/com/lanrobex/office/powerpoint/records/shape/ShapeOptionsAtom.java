/*
 * Builds a binary record of type 4005 whose body is a 16-bit shape id followed by a
 * ShapeProperties block. Reading relies on BaseRecord to parse the header and then skips its 8
 * bytes. Writing assembles the whole record in memory so the length field can be patched once the
 * body size is known.
 */
package com.lanrobex.office.powerpoint.records.shape;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.records.base.BaseRecord;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

public class ShapeOptionsAtom extends BaseRecord {

	public static final int VERSION = 0;
	public static final int RECORD_TYPE = 4005;

	private short shapeIdValue;
	private ShapeProperties options;

	public ShapeOptionsAtom() {
		this.setVersion((short) VERSION); 
		this.setType((short) RECORD_TYPE);

		this.shapeIdValue = 0;

		this.options = new ShapeProperties();
		options.setProp2048((short) 0);

		options.setProp2097152((short) 0);

		options.setChoiceProp(new BulletType((short) 7));

		// Replaces every bit the setters above turned on: 0x2E0800 holds bits 11 and 21 for the
		// two shorts, all three choice bits 17, 18 and 19, and nothing else, so no flags2 word is
		// written.
		options.setFlags(0x2E0800);
	}

	public ShapeOptionsAtom(byte[] buffer, int startIndex, int remainingBytes) {
		int offset = startIndex;
		this.readHeader(buffer, offset);
		offset += 8;
		this.shapeIdValue = LittleEndian.getShort(buffer, offset);
		offset += 2;
		// The properties receive the header's length minus the two shape-id bytes already
		// consumed.
		this.options = new ShapeProperties(buffer, offset, this.getLength() - 2);
	}

	@Override
	public long getRecordType() {
		return RECORD_TYPE;
	}

	public void setOptions(ShapeProperties options) {
		this.options = options;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		ByteArrayOutputStream tmp = new ByteArrayOutputStream();
		LittleEndian.writeShort(this.getVersion(), tmp);
		LittleEndian.writeShort(this.getType(), tmp);
		// placeholder for the record length, filled in once the body is written
		byte[] buf = new byte[4];
		tmp.write(buf);
		LittleEndian.writeShort(shapeIdValue, tmp);
		options.writeTo(tmp);
		byte[] ret;
		ret = tmp.toByteArray();
		// The stored length excludes the 8-byte header; e.g. a 20-byte result stores 12 at offset
		// 4.
		LittleEndian.putInt(ret, 4, ret.length - 8);
		out.write(ret);
	}

	public void setShapeIdValue(short shapeIdValue) {
		this.shapeIdValue = shapeIdValue;
	}

	public short getShapeIdValue() {
		return shapeIdValue;
	}

	public ShapeProperties getShapeOptions() {
		return options;
	}
}
