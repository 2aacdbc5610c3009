/*
 * Provides two-byte constant arrays and static helpers for a grpprl laid out as a little-endian
 * size field at bytes 4 and 5, followed from byte 6 by equal-sized operands. getOperand and
 * getSize both pass that field through decodeSize.
 */
package com.lanrobex.office.sprm;

import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

/**
 * A collection of Sprm byte array constants and helpers for reading
 * operands.
 */
public class SprmConstants implements SprmMarker {
	public final static byte[] sprmCodeA = new byte[]{0,0x40};
	public final static byte[] sprmCodeB = new byte[]{0,(byte)0xac};
	public final static byte[] sprmCodeC = new byte[]{1,0};
	public final static byte[] sprmCodeD = new byte[]{1,(byte)0x20};
	public final static byte[] sprmCodeE = new byte[]{0,(byte)0xad};
	public final static byte[] sprmCodeF = new byte[]{0,(byte)0xb3};
	public final static byte[] sprmCodeG = new byte[]{0x01,0x60};
	public final static byte[] sprmCodeH = new byte[]{0,(byte)0x80};
	public final static byte[] sprmCodeI = new byte[]{0,(byte)0xaf};
	public final static byte[] sprmCodeJ = new byte[]{1,1};
	public final static byte[] sprmCodeK = new byte[]{0,0x56};
	public final static byte[] sprmCodeL = new byte[]{0,0x55};
	
	/**
	 * A negative field is negated and shifted right by 2, so -8 gives 2; zero or positive values
	 * are returned as they are.
	 */
	public static int decodeSize(short operator)
	{
		if (operator<0)
		{
			return (short)(-operator>>2);
		}
		else
		{
			return operator;
		}
	}
	
	public static short readSizeField(byte[] grpprl)
	{
		return LittleEndian.getShort(grpprl, 4);
	}

	public static byte[] getOperand(int iSprm, byte grpprl[])
	{
		int size = decodeSize(readSizeField(grpprl));
		byte[] operand = new byte[size];

		// Operand iSprm starts at 6 + iSprm * size, so with size 2, iSprm 3 copies bytes 12 and
		// 13.
		System.arraycopy(grpprl, 6 + iSprm * size, operand, 0, operand.length);

		return operand;
	}
	
	public static int getSize(byte[] sprm)
	{
		return decodeSize(readSizeField(sprm));
	}
}
