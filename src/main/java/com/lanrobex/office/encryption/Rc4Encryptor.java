/*
 * Derives an RC4 key with MD5 from a password of at most 16 characters and a 16-byte salt. It then
 * either fills key data with new random encrypted values or checks a password against existing
 * ones. deriveKey writes keyBlock, deriveBlockKey builds a fresh RC4 state in Rc4Stream from
 * keyBlock and a block number, and process then XORs data with that keystream, so the calls must
 * come in that order. All steps share one MD5 instance.
 */
package com.lanrobex.office.encryption;

import com.lanrobex.office.exceptions.CryptoException;
import com.lanrobex.office.exceptions.InvalidPasswordException;

import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class Rc4Encryptor extends Rc4Stream {
	
	private MessageDigest digest;

	/**
	 * Writes a random salt and verifier into the caller's keyData and stores the MD5 of the plain
	 * verifier in verifierHash. It then encrypts both in place with one continuous block 0
	 * keystream, the same order verifyPassword uses to undo it.
	 */
	private void initEncrypting(String password, Rc4KeyData keyData) {
		if (password.length() > 16) {
			throw new AssertionError();
		}
		if (keyData.salt.length != 16 || keyData.verifier.length != 16) {
			throw new AssertionError();
		}
		SecureRandom rand = new SecureRandom();
		rand.nextBytes(keyData.salt);
		rand.nextBytes(keyData.verifier);
		deriveKey(password, keyData.salt);
		digest.update(keyData.verifier, 0, keyData.verifier.length);
		try {
			digest
			.digest(keyData.verifierHash, 0,
					keyData.verifierHash.length);
		} catch (DigestException e) {
			e.printStackTrace();
		}
		deriveBlockKey(0);
		process(keyData.verifier, 0, keyData.verifier.length);
		process(keyData.verifierHash, 0, keyData.verifierHash.length);
	}

	/**
	 * Hashes each password char as its low byte then its high byte, so at most 32 of the 64 buffer
	 * bytes are used.
	 */
	private void deriveKey(String password, byte[] salt) {
		int count = password.length();
		if (count > 16) {
			throw new AssertionError();
		}
		try {
			byte[] fixedSizeKey = new byte[64];
			for (int i = 0; i < count; ++i) {
				char c = password.charAt(i);
				fixedSizeKey[i * 2] = (byte) (c & 0xFF);
				fixedSizeKey[i * 2 + 1] = (byte) ((c >> 8) & 0xFF);
			}
			for (int i = count * 2; i < fixedSizeKey.length; ++i) {
				fixedSizeKey[i] = 0;
			}
			digest.update(fixedSizeKey, 0, password.length() * 2);
			byte[] digestBuffer = digest.digest();
			int index = 0;
			int firstCopySize = 5;
			int currentIndex = 0;
			// Repeats 5 hash bytes plus the 16 salt bytes, hashing every full 64-byte block
			do {
				int remaining = fixedSizeKey.length - currentIndex;
				if (remaining < firstCopySize) {
					firstCopySize = remaining;
				}
				System.arraycopy(digestBuffer, index, fixedSizeKey,
						currentIndex, firstCopySize);
				currentIndex += firstCopySize;
				if (currentIndex != fixedSizeKey.length) {
					System.arraycopy(salt, 0, fixedSizeKey, currentIndex,
							16);
					currentIndex += 16;
					index = 0;
					firstCopySize = 5;
				} else {
					digest.update(fixedSizeKey, 0, fixedSizeKey.length);
					// Trace: 21-byte units (5 hash bytes, then 16 salt bytes) fill the first block
					// with three units plus hash byte 0, so the next block resumes at hash byte 1.
					// After 16 units, or 336 bytes, five full blocks have been hashed and the loop
					// stops at currentIndex 16.
					index = firstCopySize;
					firstCopySize = 5 - (index - 0);
					currentIndex = 0;
				}
			} while (currentIndex != 16);
			// The last 16 salt bytes complete the input, and the MD5 result becomes keyBlock.
			digest.update(fixedSizeKey, 0, 16);
			digest.digest(keyBlock.key, 0, 16);
		} catch (DigestException e) {
			throw new RuntimeException(e);
		}
	}

	private KeyBuffer keyBlock;

	/**
	 * The overrides only add synchronization around advancing the shared keystream.
	 */
	@Override
	public synchronized void skip(final int length) {
		super.skip(length);
	}

	@Override
	public synchronized void process(final byte[] data, final int offset, final int length) {
		super.process(data, offset, length);
	}
	
	public Rc4Encryptor(KeyBuffer block)
	{
		initDigest();
		keyBlock = block;
	}
	
	public Rc4Encryptor(String password, Rc4KeyData key, boolean verify)
	{
		initDigest();
		keyBlock = new KeyBuffer();
		
		if (!verify)
		{
			initEncrypting(password, key);
		}
		else
		{
			verifyPassword(password, key);
		}
	}

	private void initDigest()
	{
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new CryptoException();
		}
	}

	/**
	 * Decrypts copies, so key is left unchanged, and throws InvalidPasswordException when the MD5
	 * of the decrypted verifier differs from the decrypted hash. On success the stream stands 32
	 * bytes into block 0.
	 */
	private void verifyPassword(String password, Rc4KeyData key) {
		int len = password.length();
		if (len > 16) {
			throw new InvalidPasswordException();
		}
		try {
			int index;
			deriveKey(password, key.salt);

			byte[] verifier = new byte[16];
			byte[] verifierHash = new byte[16];
			System.arraycopy(key.verifier, 0, verifier, 0, verifier.length);
			System.arraycopy(key.verifierHash, 0, verifierHash, 0,
					verifierHash.length);

			deriveBlockKey(0);
			process(verifier, 0, verifier.length);
			process(verifierHash, 0, verifierHash.length);

			digest.update(verifier, 0, verifier.length);
			digest.digest(verifier, 0, verifier.length);

			for (index = verifier.length; index-- > 0;) {
				if (verifier[index] != verifierHash[index]) {
					throw new InvalidPasswordException();
				}
			}
		} catch (DigestException e) {
			throw new RuntimeException();
		}
	}

	public KeyBuffer getKeyBlock()
	{
		return keyBlock;
	}
	
	/**
	 * Uses only the first five keyBlock bytes, followed by no in little-endian order; for example,
	 * block 1 appends 01 00 00 00. The old stream position is lost.
	 */
	public void deriveBlockKey(int no)
	{
		digest.update(keyBlock.key, 0, 5);
		digest.update((byte) ((no >> 0) & 0xFF));
		digest.update((byte) ((no >> 8) & 0xFF));
		digest.update((byte) ((no >> 16) & 0xFF));
		digest.update((byte) ((no >> 24) & 0xFF));
		transform(digest.digest(), 16);
	}

	public static class KeyBuffer
	{
		private byte[] key = new byte[16];
		private KeyBuffer() { }
	}
}
