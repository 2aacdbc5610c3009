/*
 * Encrypts a byte block with an Rc4Encryptor built from a password and new Rc4KeyData, then builds
 * the 52-byte header a file would store. A second encryptor, built from that header through
 * Rc4Verifier, must decrypt the block from an offset. A wrong password must be refused when the
 * encryptor is built.
 */
package com.lanrobex.office.encryption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.lanrobex.office.exceptions.InvalidPasswordException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class Rc4EncryptorTest {

	@Test
	public void dataEncryptedUnderAPasswordDecryptsThroughItsVerifierHeader() {
		Rc4KeyData keyData = new Rc4KeyData();
		Rc4Encryptor encryptor = new Rc4Encryptor("tiger", keyData, false);
		byte[] plain = "Slide text held in a binary stream".getBytes(StandardCharsets.US_ASCII);
		byte[] data = plain.clone();
		// Both sides derive the key for the same block number, 3; the decrypting side must use
		// that number to get the text back.
		encryptor.deriveBlockKey(3);
		encryptor.process(data, 0, data.length);
		assertFalse(Arrays.equals(plain, data));

		// The 52-byte header as a file stores it: version 1.1, salt, verifier, verifier hash.
		byte[] header = ByteBuffer.allocate(52).order(ByteOrder.LITTLE_ENDIAN).putInt(0x00010001)
				.put(keyData.salt).put(keyData.verifier).put(keyData.verifierHash).array();
		Rc4Verifier verifier = new Rc4Verifier(header);

		Rc4Encryptor decryptor = new Rc4Encryptor("tiger", verifier, true);
		decryptor.deriveBlockKey(3);
		// skip(5) moves the key stream past the first five bytes. Processing can then start at
		// offset 5 and stay lined up with the encryption, which began at 0.
		decryptor.skip(5);
		decryptor.process(data, 5, data.length - 5);
		assertArrayEquals(Arrays.copyOfRange(plain, 5, plain.length), Arrays.copyOfRange(data, 5, data.length));

		try {
			// The constructor checks the password against the header's verifier, so a wrong
			// password throws before any data is processed.
			new Rc4Encryptor("lion", verifier, true);
			fail("a wrong password must be refused");
		} catch (InvalidPasswordException expected) {
		}
	}
}
