/*
 * Holds the bullet type word and reads or sets its three low flag bits, leaving every other bit as
 * it was.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The bullet type word of a paragraph property block; its low three bits are the flags A, B and
 * C.
 */
public class BulletType {

	private static final int FLAG_A = 0x1;
	private static final int FLAG_B = 0x2;
	private static final int FLAG_C = 0x4;

	private short value;

	public BulletType(short value) {
		this.value = value;
	}

	public boolean isFlagA() {
		return (value & FLAG_A) != 0;
	}

	public boolean isFlagB() {
		return (value & FLAG_B) != 0;
	}

	public boolean isFlagC() {
		return (value & FLAG_C) != 0;
	}

	public void setFlagA(boolean set) {
		setFlag(FLAG_A, set);
	}

	public void setFlagB(boolean set) {
		setFlag(FLAG_B, set);
	}

	public void setFlagC(boolean set) {
		setFlag(FLAG_C, set);
	}

	/**
	 * ORs the bit in or masks it out: from 0x5, setting B gives 0x7, and clearing A then gives
	 * 0x6.
	 */
	private void setFlag(int flag, boolean set) {
		value = (short) (set ? value | flag : value & ~flag);
	}

	/**
	 * Writes the whole word, bits above the three flags included, as two little-endian bytes.
	 */
	public void writeTo(OutputStream out) throws IOException {
		LittleEndian.writeShort(value, out);
	}
}
