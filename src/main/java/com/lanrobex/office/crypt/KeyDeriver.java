/*
 * Turns a password and salt into a key by iterated hashing followed by a padded-key hashing step,
 * reporting progress along the way.
 */
package com.lanrobex.office.crypt;

import com.lanrobex.office.exceptions.TruncatedDataException;

import org.apache.poi.util.LittleEndian;

import common.stream.progress.ProgressReporter;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

class KeyDeriver {
	/**
	 * Hashes the key padded to 64 bytes and XORed with 0x36; if the block
	 * size does not exceed the key length, the hash of the key XORed with
	 * 0x5c is appended.
	 */
	private static byte[] hmacBlock(byte[] key, MessageDigest digest, int blockSize, int keyBytes) {
		byte[] ipad_block = new byte[64];
		for (int i = 0; i < ipad_block.length; i++) {
			int tmp = i < key.length ? key[i] : 0x00;
			ipad_block[i] = (byte) (0x36 ^ tmp);
		}
		byte[] inner_hash = digest.digest(ipad_block);

		byte[] result;
		// For example, a 20-byte digest with blockSize 20 and keyBytes 32 appends the outer hash
		// for 40 bytes, while keyBytes 16 keeps only the 20-byte inner hash.
		if (blockSize <= keyBytes) {
			byte[] opad_block = new byte[64];
			for (int i = 0; i < opad_block.length; i++) {
				int tmp = i < key.length ? key[i] : 0x00;
				opad_block[i] = (byte) (0x5c ^ tmp);
			}
			byte[] outer_hash = digest.digest(opad_block);

			result = new byte[inner_hash.length + outer_hash.length];
			System.arraycopy(inner_hash, 0, result, 0, inner_hash.length);
			System.arraycopy(outer_hash, 0, result, inner_hash.length, outer_hash.length);
		} else {
			result = inner_hash;
		}

		return result;
	}

	/**
	 * Derives the encryption key from the salt and the password with 50000
	 * hash iterations.
	 */
	public static byte[] deriveKey(byte[] salt, MessageDigest digest, String password,
			ProgressReporter progress, int blockSize,
			int keyBytes) {
		// Starts with hash(salt + UTF-16LE password); any data already pending in the digest would
		// be mixed in as well.
		digest.update(salt);
		byte[] passwordBytes;
		try {
			passwordBytes = password.getBytes("UTF-16LE");
			byte[] H = digest.digest(passwordBytes);

			byte[] iterator = new byte[4];

			int progressCount = 0;
			int threshold = 0;
			for (int i = 0; i < 50000; i++) {
				// Each round hashes the round number as a 4-byte little-endian int, followed by
				// the previous hash.
				LittleEndian.putInt(iterator, 0, i);

				digest.update(iterator);
				H = digest.digest(H);

				// Reports after every 50 rounds from round 50 on, giving values 1 through 999.
				if (progressCount == 50 && progress != null) {
					progress.reportProgress(++threshold);
					progressCount = 0;
				}

				progressCount++;
			}

			digest.update(H);
			LittleEndian.putInt(iterator, 0, 0);
			byte[] inner_digest = digest.digest(iterator);
			byte[] result = hmacBlock(inner_digest, digest, blockSize, keyBytes);

			byte[] derivedKey = new byte[keyBytes];
			// keyBytes must not exceed the length of the hmacBlock result, or arraycopy throws.
			System.arraycopy(result, 0, derivedKey, 0, derivedKey.length);
			return derivedKey;
		} catch (UnsupportedEncodingException e) {
			// Java platforms must support UTF-16LE, so this branch is not expected to run.
			throw new TruncatedDataException();
		}
	}
}
