/*
 * Holds six public static byte arrays and no logic: encodedKeyA (32 bytes), encodedKeyB (24
 * bytes), encodedKeyC and encodedKeyD carry fixed values, while emptyBytes and encodedKeyE are
 * empty. None is final, so any code can replace or alter them.
 */
package com.lanrobex.office.crypto;

/**
 * Encoded byte constants.
 */
public class EncodedKeys {
	public static byte[] encodedKeyA = { 115, 112, 116, 16, 10, 68, 2, 116, 52, 73, 20, 66, 77, 2, 83, 124, 74, 61, 32, 50,
			61, 112, 99, 43, 113, 32, 35, 88, 12, 27, 25, 81 };

	public static byte[] encodedKeyB = { 19, 124, 47, 113, 79, 87, 42, 70, 75, 56, 57, 64, 40, 57, 3, 21, 98, 111, 113, 124,
			80, 92, 67, 34 };

	public static byte[] encodedKeyC = { 99, 50, 70, 115, 90, 88, 78, 65, 98, 50, 120, 112, 100, 109, 86, 119, 97, 71, 57, 117, 90,
			83, 53, 106, 98, 50, 48, 61 };

	public static byte[] encodedKeyD = { 119, 113, 108, 80, 98, 71, 108, 50, 90, 86, 66, 111, 98, 50, 53, 108, 52, 111, 83, 105 };

	public static byte[] emptyBytes = {
			
	};

	public static byte[] encodedKeyE = {};}
