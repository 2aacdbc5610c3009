/*
 * Reads the verifier block that follows an encryption header, in this order: a salt-size field
 * that must be 16, the 16-byte salt, a 16-byte encrypted verifier, a verifier hash size, and then
 * an encrypted hash. The getters hand out the stored arrays themselves.
 */
package com.lanrobex.office.encryption;

import com.lanrobex.office.exceptions.InvalidFormatException;

import org.apache.poi.util.LittleEndian;

import java.io.IOException;
import java.io.InputStream;

public class EncryptionVerifier {

	private byte[] salt;
	private byte[] encryptedVerifier;
	private int verifierHashSize;
	private byte[] encryptedVerifierHash;
	public EncryptionVerifier(InputStream in, int hashLength) throws IOException {
		
		int saltSize = LittleEndian.readInt(in);
		if(saltSize != 16)
			throw new InvalidFormatException();
		salt = new byte[16];
		// A single read must fill the buffer, so a short read or end of stream (-1) fails as a
		// format error.
		int count = in.read(salt);
		if(count != 16)
			throw new InvalidFormatException();
		encryptedVerifier = new byte[16];
		count = in.read(encryptedVerifier);
		if(count != 16)
			throw new InvalidFormatException();
		verifierHashSize = LittleEndian.readInt(in);
		// The caller's hashLength, not the stored verifierHashSize, decides how many bytes are
		// read here.
		encryptedVerifierHash = new byte[hashLength];
		count = in.read(encryptedVerifierHash);
		if(count != hashLength)
			throw new InvalidFormatException();
	}
	public byte[] getEncryptedVerifier() {
		return encryptedVerifier;
	}
	public byte[] getEncryptedVerifierHash() {
		return encryptedVerifierHash;
	}
	public byte[] getSalt() {
		return salt;
	}
	public int getVerifierHashSize() {
		return verifierHashSize;
	}
}
