/*
 * Encodes a variable-length property block: a 32-bit flag word in which set bits announce optional
 * fields, followed by those fields in a fixed order that is not bit order. The buffer constructor,
 * readAt and writeTo walk the same sequence: flags2 if any of bits 0-3 is set, then bits 7, 4, 6,
 * 5 (a 4-byte color), 11, 12, 13, 14, 8, 10, 15, 20 (a counted list of pairs), 16, one shared
 * field for bits 17-19, and 21. A change to one of the three walks must be mirrored in the other
 * two. Most value setters store a field and turn on its bit, and the hasPropN methods test bits of
 * the main word, which is what all three walks consult. The setFlagN methods keep bits of the
 * second word, flags2, in step with bits 1-3 of the main word.
 */
package com.lanrobex.office.powerpoint.records.shape;

import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.records.properties.ColorRefProperty;
import com.lanrobex.office.powerpoint.format.binary.records.io.Readable;
import com.lanrobex.office.powerpoint.format.binary.records.io.Sizeable;
import com.lanrobex.office.powerpoint.format.binary.records.io.Writable;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

public class ShapeProperties implements Readable, Writable, Sizeable {
	/**
	 * Bit set selecting which of the optional values are present.
	 */
	private int flags;

	/**
	 * Each maskBitN equals 1 << N; e.g. maskBit19 = 524288 = 1 << 19. Accessors are named by mask
	 * value rather than bit number, so hasProp128 tests maskBit7 and hasProp2097152 tests
	 * maskBit21.
	 */
	public static final int maskBit19 = 524288;

	public static final int maskBit20 = 1048576;

	public static final int maskBit21 = 2097152;

	public static final int maskBit22 = 4194304;

	public static final int maskBit23 = 8388608;

	public static final int maskBit24 = 16777216;

	public static final int maskBit25 = 33554432;

	public static final int maskBit0 = 1;

	public static final int maskBit1 = 2;

	public static final int maskBit2 = 4;

	public static final int maskBit3 = 8;

	public static final int maskBit4 = 16;

	public static final int maskBit5 = 32;

	public static final int maskBit6 = 64;

	public static final int maskBit7 = 128;
	public static final int maskBit8 = 256;
	public static final int maskBit9 = 512;
	public static final int maskBit10 = 1024;
	public static final int maskBit11 = 2048;
	public static final int maskBit12 = 4096;
	public static final int maskBit13 = 8192;
	public static final int maskBit14 = 16384;
	public static final int maskBit15 = 32768;
	public static final int maskBit16 = 65536;
	public static final int maskBit17 = 131072;
	public static final int maskBit18 = 262144;
	/**
	 * Second bit set; stored when any of the bits 1, 2, 4 or 8 is set in
	 * flags.
	 */
	private short flags2;

	/**
	 * Each short propN field is named after the mask value of its presence bit and holds a
	 * meaningful value only while that bit is set.
	 */
	private short prop128;
	private short prop16;
	private short prop64;
	/**
	 * Four raw bytes, present when bit 5 (mask 32) is set.
	 */
	private ColorRefProperty colorProp;
	private short prop2048;
	private short prop4096;
	private short prop8192;
	private short prop16384;
	private short prop256;
	private short prop1024;
	private short prop32768;
	private short prop65536;
	/**
	 * Counted key/value list, present when bit 20 is set.
	 */
	private BulletFont complexProp;
	/**
	 * One 16-bit field shared by bits 17, 18 and 19, present when any of them is set.
	 */
	private BulletType choiceProp;
	private short prop2097152;

	public ShapeProperties() {
	}

	public ShapeProperties(byte[] buffer, int startIndex, int remainingBytes) {
		int offset = startIndex;
		// The flag word comes first because it fixes which fields follow, and so every later
		// offset.
		this.flags = LittleEndian.getInt(buffer, offset);
		offset += 4;
		boolean flag0 = this.hasFlag(maskBit0);
		boolean flag1 = this.hasFlag(maskBit1);
		boolean flag2 = this.hasFlag(maskBit2);
		boolean flag3 = this.hasFlag(maskBit3);
		boolean hasFlags = flag0 || flag1 || flag2 || flag3;
		// flags2 is present when any one of bits 0-3 is set, not only bit 0.
		if (hasFlags) {
			this.flags2 = LittleEndian.getShort(buffer, offset);
			offset += 2;
		}
		if (this.hasProp128()) {
			this.prop128 = LittleEndian.getShort(buffer, offset);
			offset += 2;
		}
		if (this.hasProp16()) {
			this.prop16 = LittleEndian.getShort(buffer, offset);
			offset += 2;
		}
		if (this.hasProp64()) {
			this.prop64 = LittleEndian.getShort(buffer, offset);
			offset += 2;
		}
		// The four color bytes are copied into their own array, so the ColorRefProperty is built
		// from exactly those bytes.
		if (this.hasProp32()) {
			byte[] tmp = new byte[4];
			System.arraycopy(buffer, offset, tmp, 0, 4);
			offset += 4;
			this.colorProp = new ColorRefProperty(tmp);
		}
		if (this.hasProp2048()) {
			this.prop2048 = LittleEndian.getShort(buffer, offset);
			offset += 2;
		}
		if (this.hasProp4096()) {
			this.prop4096 = LittleEndian.getShort(buffer, offset);
			offset += 2;
		}
		if (this.hasProp8192()) {
			this.prop8192 = LittleEndian.getShort(buffer, offset);
			offset += 2;
		}
		if (this.hasProp16384()) {
			this.prop16384 = LittleEndian.getShort(buffer, offset);
			offset += 2;
		}
		if (this.hasProp256()) {
			this.prop256 = LittleEndian.getShort(buffer, offset);
			offset += 2;
		}
		if (this.hasProp1024()) {
			this.prop1024 = LittleEndian.getShort(buffer, offset);
			offset += 2;
		}
		if (this.hasProp32768()) {
			this.prop32768 = LittleEndian.getShort(buffer, offset);
			offset += 2;
		}
		// The list is a 16-bit count followed by count pairs of 16-bit key and value, 2 + 4 ×
		// count bytes in all.
		if (this.hasComplexProp()) {
			short count = readPairCount(buffer, offset);
			offset += 2;
			PropertyShortPair[] pairs = new PropertyShortPair[count];
			for (int i = 0; i != count; i++) {
				short key = LittleEndian.getShort(buffer, offset);
				offset += 2;
				short val = LittleEndian.getShort(buffer, offset);
				offset += 2;
				pairs[i] = new PropertyShortPair(key, val);
			}
			this.complexProp = new BulletFont(count, pairs);
		}
		if (this.hasProp65536()) {
			this.prop65536 = LittleEndian.getShort(buffer, offset);
			offset += 2;
		}
		boolean choiceA = this.hasProp131072();
		boolean choiceB = this.hasProp262144();
		boolean choiceC = this.hasProp524288();
		// Any of the three choice bits means the one shared field is present, so it is read once
		// however many of them are set.
		if (choiceA || choiceB || choiceC) {
			this.choiceProp = new BulletType(LittleEndian.getShort(buffer, offset));
			offset += 2;
		}
		// This is the last field, so the offset is left where it is.
		if (this.hasProp2097152()) {
			this.prop2097152 = LittleEndian.getShort(buffer, offset);
		}
	}

	/**
	 * Reads the pair count and rejects a negative count or one whose pairs would run past the end
	 * of the buffer. Long arithmetic keeps the sum from overflowing; e.g. offset 10, count 3 and a
	 * 20-byte buffer give 10 + 2 + 12 = 24 > 20, so it throws.
	 */
	private static short readPairCount(byte[] buffer, int offset) {
		short count = LittleEndian.getShort(buffer, offset);
		if (count < 0 || (long) offset + 2L + count * 4L > buffer.length) {
			throw new IllegalArgumentException("Invalid property pair count: " + count);
		}
		return count;
	}

	public short getProp64() {
		return prop64;
	}

	public ColorRefProperty getColorProp() {
		return colorProp;
	}

	public short getProp2048() {
		return prop2048;
	}

	public short getProp4096() {
		return prop4096;
	}

	public short getProp8192() {
		return prop8192;
	}

	public short getProp16384() {
		return prop16384;
	}

	public short getProp256() {
		return prop256;
	}

	public short getProp1024() {
		return prop1024;
	}

	public short getProp32768() {
		return prop32768;
	}

	public BulletFont getComplexProp() {
		return complexProp;
	}

	public short getProp65536() {
		return prop65536;
	}

	public BulletType getChoiceProp() {
		return choiceProp;
	}

	/**
	 * Delegates to choiceProp, so choiceProp must be set or a NullPointerException follows; the
	 * answer comes from the BulletType, not from bit 17 of flags.
	 */
	public boolean isChoiceFlagA() {
		return choiceProp.isFlagA();
	}

	public boolean isChoiceFlagB() {
		return choiceProp.isFlagB();
	}

	public boolean isChoiceFlagC() {
		return choiceProp.isFlagC();
	}

	public short getProp2097152() {
		return prop2097152;
	}

	public int getFlags() {
		return flags;
	}

	/**
	 * @return the number of bytes read
	 */
	public int readAt(byte[] buffer, int startIndex) {
		// Runs the same walk as the buffer constructor but also totals the bytes consumed; e.g.
		// bits 0 and 20 with a pair count of 2 give 4 + 2 + 2 + 8 = 16.
		int offset = startIndex;
		int remainingBytes = 0;
		this.flags = LittleEndian.getInt(buffer, offset);
		offset += 4;
		remainingBytes += 4;
		boolean flag0 = this.hasFlag(maskBit0);
		boolean flag1 = this.hasFlag(maskBit1);
		boolean flag2 = this.hasFlag(maskBit2);
		boolean flag3 = this.hasFlag(maskBit3);
		boolean hasFlags = flag0 || flag1 || flag2 || flag3;
		if (hasFlags) {
			this.flags2 = LittleEndian.getShort(buffer, offset);
			offset += 2;
			remainingBytes += 2;
		}
		if (this.hasProp128()) {
			this.prop128 = LittleEndian.getShort(buffer, offset);
			offset += 2;
			remainingBytes += 2;
		}
		if (this.hasProp16()) {
			this.prop16 = LittleEndian.getShort(buffer, offset);
			offset += 2;
			remainingBytes += 2;
		}
		if (this.hasProp64()) {
			this.prop64 = LittleEndian.getShort(buffer, offset);
			offset += 2;
			remainingBytes += 2;
		}
		if (this.hasProp32()) {
			byte[] tmp = new byte[4];
			System.arraycopy(buffer, offset, tmp, 0, 4);
			offset += 4;
			remainingBytes += 4;
			this.colorProp = new ColorRefProperty(tmp);
		}
		if (this.hasProp2048()) {
			this.prop2048 = LittleEndian.getShort(buffer, offset);
			offset += 2;
			remainingBytes += 2;
		}
		if (this.hasProp4096()) {
			this.prop4096 = LittleEndian.getShort(buffer, offset);
			offset += 2;
			remainingBytes += 2;
		}
		if (this.hasProp8192()) {
			this.prop8192 = LittleEndian.getShort(buffer, offset);
			offset += 2;
			remainingBytes += 2;
		}
		if (this.hasProp16384()) {
			this.prop16384 = LittleEndian.getShort(buffer, offset);
			offset += 2;
			remainingBytes += 2;
		}
		if (this.hasProp256()) {
			this.prop256 = LittleEndian.getShort(buffer, offset);
			offset += 2;
			remainingBytes += 2;
		}
		if (this.hasProp1024()) {
			this.prop1024 = LittleEndian.getShort(buffer, offset);
			offset += 2;
			remainingBytes += 2;
		}
		if (this.hasProp32768()) {
			this.prop32768 = LittleEndian.getShort(buffer, offset);
			offset += 2;
			remainingBytes += 2;
		}
		if (this.hasComplexProp()) {
			short count = readPairCount(buffer, offset);
			offset += 2;
			remainingBytes += 2;
			PropertyShortPair[] pairs = new PropertyShortPair[count];
			for (int i = 0; i != count; i++) {
				short key = LittleEndian.getShort(buffer, offset);
				offset += 2;
				remainingBytes += 2;
				short val = LittleEndian.getShort(buffer, offset);
				offset += 2;
				remainingBytes += 2;
				pairs[i] = new PropertyShortPair(key, val);
			}
			this.complexProp = new BulletFont(count, pairs);
		}
		if (this.hasProp65536()) {
			this.prop65536 = LittleEndian.getShort(buffer, offset);
			offset += 2;
			remainingBytes += 2;
		}
		boolean choiceA = this.hasProp131072();
		boolean choiceB = this.hasProp262144();
		boolean choiceC = this.hasProp524288();
		if (choiceA || choiceB || choiceC) {
			this.choiceProp = new BulletType(LittleEndian.getShort(buffer, offset));
			offset += 2;
			remainingBytes += 2;
		}
		if (this.hasProp2097152()) {
			this.prop2097152 = LittleEndian.getShort(buffer, offset);
			// Counted even though the offset is not moved, since this is the final field.
			remainingBytes += 2;
		}
		return remainingBytes;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	/**
	 * Does a read-modify-write of flags, ORing mask in when enabled and clearing it otherwise.
	 */
	public void setFlagBit(int mask, boolean enabled) {
		int flags = this.getFlags();
		setFlags(enabled ? flags | mask : flags & ~mask);
	}

	public void setColorProp(ColorRefProperty colorProp) {
		this.colorProp = colorProp;
		this.setFlagBit(maskBit5, true);
	}

	/**
	 * Turns on only the first of the BulletType's A, B and C flags that is true, and leaves the
	 * other choice bits as they were. choiceProp must be non-null because isFlagA is called on it.
	 */
	public void setChoiceProp(BulletType choiceProp) {
		this.choiceProp = choiceProp;
		if (choiceProp.isFlagA()) {
			this.setChoiceFlagA(true);
		} else if (choiceProp.isFlagB()) {
			this.setChoiceFlagB(true);
		} else if (choiceProp.isFlagC()) {
			this.setChoiceFlagC(true);
		}
	}

	public void setComplexProp(BulletFont complexProp) {
		this.complexProp = complexProp;
		this.setComplexPropBit(true);
	}

	/**
	 * Writes fields in the exact order the readers expect, using the same bits-0-3 test for
	 * flags2. An object field is skipped when its object is null, even if its bit is set.
	 */
	public void writeTo(OutputStream out) throws IOException {
		LittleEndian.writeInt(this.flags, out);
		boolean flag0 = this.hasFlag(maskBit0);
		boolean flag1 = this.hasFlag(maskBit1);
		boolean flag2 = this.hasFlag(maskBit2);
		boolean flag3 = this.hasFlag(maskBit3);
		boolean hasFlags = flag0 || flag1 || flag2 || flag3;
		if (hasFlags) {
			LittleEndian.writeShort(this.flags2, out);
		}
		if (this.hasProp128()) {
			LittleEndian.writeShort(this.prop128, out);
		}
		if (this.hasProp16()) {
			LittleEndian.writeShort(this.prop16, out);
		}
		if (this.hasProp64()) {
			LittleEndian.writeShort(this.prop64, out);
		}
		if (this.hasProp32() && this.colorProp != null) {
			this.colorProp.writeTo(out);
		}
		if (this.hasProp2048()) {
			LittleEndian.writeShort(this.prop2048, out);
		}
		if (this.hasProp4096()) {
			LittleEndian.writeShort(this.prop4096, out);
		}
		if (this.hasProp8192()) {
			LittleEndian.writeShort(this.prop8192, out);
		}
		if (this.hasProp16384()) {
			LittleEndian.writeShort(this.prop16384, out);
		}
		if (this.hasProp256()) {
			LittleEndian.writeShort(this.prop256, out);
		}
		if (this.hasProp1024()) {
			LittleEndian.writeShort(this.prop1024, out);
		}
		if (this.hasProp32768()) {
			LittleEndian.writeShort(this.prop32768, out);
		}
		if (this.hasComplexProp() && this.complexProp != null) {
			this.complexProp.writeTo(out);
		}
		if (this.hasProp65536()) {
			LittleEndian.writeShort(this.prop65536, out);
		}
		boolean choiceA = this.hasProp131072();
		boolean choiceB = this.hasProp262144();
		boolean choiceC = this.hasProp524288();
		if (choiceA || choiceB || choiceC) {
			if (this.choiceProp != null){
				this.choiceProp.writeTo(out);
			}
		}
		if (this.hasProp2097152()) {
			LittleEndian.writeShort(this.prop2097152, out);
		}
	}

	/**
	 * Stores the whole word and always sets bit 0 of flags, so flags2 is then written even if v is
	 * 0.
	 */
	public void setFlags2(short v) {
		this.flags2 = v;
		this.setFlag1(true);
	}

	public void setFlag1(boolean enabled) {
		this.setFlagBit(maskBit0, enabled);
	}

	/**
	 * Goes through setFlags2, so every call sets bit 0 of flags as a side effect, even when it is
	 * disabling a bit.
	 */
	public void setFlags2Bit(int mask, boolean enabled) {
		short flags2 = this.getFlags2();
		setFlags2((short) (enabled ? flags2 | mask : flags2 & ~mask));
	}

	public void setProp128(short prop128) {
		this.prop128 = prop128;
		this.setProp128Bit(true);
	}

	/**
	 * Keeps bit 1 of flags2 and of flags in step; e.g. setFlag2(false) clears both bit 1s yet
	 * leaves bit 0 of flags set through setFlags2Bit.
	 */
	public void setFlag2(boolean enabled) {
		this.setFlags2Bit(maskBit1, enabled);
		this.setFlagBit(maskBit1, enabled);
	}

	/**
	 * Tests the second word, flags2, not flags.
	 */
	public boolean hasFlag1() {
		return (flags2 & maskBit0) != 0;
	}

	public boolean hasFlag(int mask) {
		return (mask & this.getFlags()) != 0;
	}

	public void setProp16(short prop16) {
		this.prop16 = prop16;
		// Marks bit 4 (mask 16) directly through setFlagBit.
		this.setFlagBit(maskBit4, true);
	}

	/**
	 * Same pairing as setFlag2, for bit 2.
	 */
	public void setFlag4(boolean enabled) {
		this.setFlags2Bit(maskBit2, enabled);
		this.setFlagBit(maskBit2, enabled);
	}

	public boolean hasFlag2() {
		return (flags2 & maskBit1) != 0;
	}

	public void setProp64(short prop64) {
		this.prop64 = prop64;
		this.setFlagBit(maskBit6, true);
	}

	/**
	 * Same pairing as setFlag2, for bit 3.
	 */
	public void setFlag8(boolean enabled) {
		this.setFlags2Bit(maskBit3, enabled);
		this.setFlagBit(maskBit3, enabled);
	}

	public boolean hasFlag4() {
		return (flags2 & maskBit2) != 0;
	}

	public void setProp2048(short v) {
		this.prop2048 = v;
		this.setProp2048Bit(true);
	}

	public void setProp128Bit(boolean enabled) {
		this.setFlagBit(maskBit7, enabled);
	}

	public boolean hasFlag8() {
		return (flags2 & maskBit3) != 0;
	}

	public void setProp4096(short v) {
		this.prop4096 = v;
		this.setProp4096Bit(true);
	}

	public void setProp2048Bit(boolean enabled) {
		this.setFlagBit(maskBit11, enabled);
	}

	public boolean hasProp128() {
		return this.hasFlag(maskBit7);
	}

	public void setProp8192(short v) {
		this.prop8192 = v;
		this.setProp8192Bit(true);
	}

	public void setProp65536Bit(boolean enabled) {
		this.setFlagBit(maskBit16, enabled);
	}

	/**
	 * True when any of bits 0-3, bit 7 (prop128) or bit 5 (color) is set; bits 4 and 6 are not
	 * consulted.
	 */
	public boolean hasAnyOfFirstSix() {
		return this.hasFlag(maskBit0) || this.hasFlag(maskBit1)
				|| this.hasFlag(maskBit2) || this.hasFlag(maskBit3)
				|| this.hasProp128() || this.hasProp32();
	}

	public void setProp16384(short v) {
		this.prop16384 = v;
		this.setProp16384Bit(true);
	}

	public void setProp256Bit(boolean enabled) {
		this.setFlagBit(maskBit8, enabled);
	}

	public boolean hasProp16() {
		return this.hasFlag(maskBit4);
	}

	public void setProp256(short v) {
		this.prop256 = v;
		this.setProp256Bit(true);
	}

	public void setProp1024Bit(boolean enabled) {
		this.setFlagBit(maskBit10, enabled);
	}

	public boolean hasProp32() {
		return this.hasFlag(maskBit5);
	}

	public void setProp1024(short v) {
		this.prop1024 = v;
		this.setProp1024Bit(true);
	}

	public void setProp32768Bit(boolean enabled) {
		this.setFlagBit(maskBit15, enabled);
	}

	public boolean hasProp64() {
		return this.hasFlag(maskBit6);
	}

	public void setProp32768(short v) {
		this.prop32768 = v;
		this.setProp32768Bit(true);
	}

	public void setProp2097152Bit(boolean enabled) {
		this.setFlagBit(maskBit21, enabled);
	}

	public boolean hasProp2048() {
		return this.hasFlag(maskBit11);
	}

	public void setProp65536(short v) {
		this.prop65536 = v;
		this.setProp65536Bit(true);
	}

	public void setProp4096Bit(boolean enabled) {
		this.setFlagBit(maskBit12, enabled);
	}

	public boolean hasProp65536() {
		return this.hasFlag(maskBit16);
	}

	public void setProp2097152(short v) {
		this.prop2097152 = v;
		this.setProp2097152Bit(true);
	}

	public void setProp8192Bit(boolean enabled) {
		this.setFlagBit(maskBit13, enabled);
	}

	public boolean hasProp256() {
		return this.hasFlag(maskBit8);
	}

	public void setProp16384Bit(boolean enabled) {
		this.setFlagBit(maskBit14, enabled);
	}

	public boolean hasProp1024() {
		return this.hasFlag(maskBit10);
	}

	public void setComplexPropBit(boolean enabled) {
		this.setFlagBit(maskBit20, enabled);
	}

	public boolean hasProp32768() {
		return this.hasFlag(maskBit15);
	}

	/**
	 * Updates bit 17 and the BulletType's own flag together; choiceProp must already be set.
	 */
	public void setChoiceFlagA(boolean enabled) {
		this.setFlagBit(maskBit17, enabled);
		this.choiceProp.setFlagA(enabled);
	}

	public boolean hasProp2097152() {
		return this.hasFlag(maskBit21);
	}

	/**
	 * Bit 18 counterpart of setChoiceFlagA, with the same non-null requirement.
	 */
	public void setChoiceFlagB(boolean enabled) {
		this.setFlagBit(maskBit18, enabled);
		this.choiceProp.setFlagB(enabled);
	}

	public boolean hasProp131072() {
		return this.hasFlag(maskBit17);
	}

	/**
	 * Bit 19 counterpart of setChoiceFlagA, with the same non-null requirement.
	 */
	public void setChoiceFlagC(boolean enabled) {
		this.setFlagBit(maskBit19, enabled);
		this.choiceProp.setFlagC(enabled);
	}

	public boolean hasProp262144() {
		return this.hasFlag(maskBit18);
	}

	public boolean hasProp524288() {
		return this.hasFlag(maskBit19);
	}

	public boolean hasProp4096() {
		return this.hasFlag(maskBit12);
	}

	public boolean hasProp8192() {
		return this.hasFlag(maskBit13);
	}

	public boolean hasProp16384() {
		return this.hasFlag(maskBit14);
	}

	public boolean hasComplexProp() {
		return this.hasFlag(maskBit20);
	}

	public short getFlags2() {
		return flags2;
	}

	public short getProp128() {
		return prop128;
	}

	public short getProp16() {
		return prop16;
	}
}
