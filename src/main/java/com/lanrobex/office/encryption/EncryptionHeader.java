/*
 * Parses a length-prefixed header of little-endian 32-bit integers from a stream in a single
 * constructor pass. It keeps the version, flags, salt size, spin count and key bits, and leaves
 * the stream just after the header; the getters return the stored values.
 */
package com.lanrobex.office.encryption;

import com.lanrobex.office.exceptions.InvalidFormatException;

import org.apache.poi.util.LittleEndian;

import java.io.IOException;
import java.io.InputStream;

public class EncryptionHeader {

	private int version;
	private int flags;
	private int saltSize;
	private int spinCount;
	private int keyBits;
	public EncryptionHeader(InputStream in) throws IOException {
		int size = LittleEndian.readInt(in);
		version = LittleEndian.readInt(in);
		int zeroField = LittleEndian.readInt(in);
		// size counts the bytes after the size field itself, and the six fields read take 24 of
		// them, so a size of 32 leaves 8 bytes to skip.
		size -= 4 + 4;
		if(zeroField != 0)
			throw new InvalidFormatException();
		flags = LittleEndian.readInt(in);
		size -= 4;
		saltSize = LittleEndian.readInt(in);
		size -= 4;
		spinCount = LittleEndian.readInt(in);
		size -= 4;
		keyBits = LittleEndian.readInt(in);
		size -= 4;
		// Any skip shorter than the remainder is rejected as a format error.
		long skipped = in.skip(size);
		if(skipped != size)
			throw new InvalidFormatException();
	}
	public int getFlags() {
		return flags;
	}
	public int getSaltSize() {
		return saltSize;
	}
	
	public int getVersion() {
		return version;
	}
	
	public int getSpinCount() {
		return spinCount;
	}
}
