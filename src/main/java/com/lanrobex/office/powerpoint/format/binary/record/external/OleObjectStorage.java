package com.lanrobex.office.powerpoint.format.binary.record.external;

import com.lanrobex.office.powerpoint.format.binary.record.base.PositionedRecord;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The storage of an embedded OLE object.
 */
public class OleObjectStorage extends PositionedRecord {
	private static final long serialVersionUID = 1L;

	public OleObjectStorage(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	/**
	 * The whole record, header included, as it is read back by the constructor.
	 */
	public byte[] toByteArray() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			writeTo(out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
