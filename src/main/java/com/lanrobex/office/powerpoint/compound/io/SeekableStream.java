package com.lanrobex.office.powerpoint.compound.io;

/**
 * A stream over compound file data with a movable read position.
 */
public interface SeekableStream {

	int read(byte[] buf) throws FormatException;

	int readRange(byte[] buf, int pos, int len) throws FormatException;

	int readPartial(byte[] buf, boolean force) throws FormatException;

	byte readByte() throws FormatException;

	void seek(int position);

	int getPosition();

	long getLength();

	void flush();

	void close();
}
