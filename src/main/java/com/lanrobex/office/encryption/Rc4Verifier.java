/*
 * Copies RC4 key data out of a byte array. Starting at offset it needs 52 bytes: a little-endian
 * int that must equal 65537, then the salt, verifier and verifier hash of 16 bytes each at offsets
 * 4, 20 and 36.
 */
package com.lanrobex.office.encryption;

import com.lanrobex.office.exceptions.CryptoException;
import com.lanrobex.office.exceptions.TruncatedDataException;

import org.apache.poi.util.LittleEndian;

public class Rc4Verifier extends Rc4KeyData {
	
	public Rc4Verifier(byte[] encryptionHeader)
	{
		this(encryptionHeader, 0);
	}
	
	public Rc4Verifier(byte[] data, int offset) {
		if(offset + 52 > data.length)
			throw new TruncatedDataException();
		int encryptionType = LittleEndian.getInt(data, offset);
		if(encryptionType != 65537)
			throw new CryptoException();
		System.arraycopy(data, offset + 4, salt, 0, 16);
		System.arraycopy(data, offset + 20, verifier, 0, 16);
		System.arraycopy(data, offset + 36, verifierHash, 0, 16);
	}
}
