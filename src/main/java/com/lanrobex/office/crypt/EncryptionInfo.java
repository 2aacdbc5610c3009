package com.lanrobex.office.crypt;

import com.lanrobex.office.encryption.EncryptionHeader;
import com.lanrobex.office.encryption.EncryptionVerifier;
import com.lanrobex.office.exceptions.CryptoException;
import com.lanrobex.office.exceptions.InvalidFormatException;
import com.lanrobex.sdk.view.poi.d.e.e;
import com.lanrobex.sdk.view.poi.d.e.g;
import com.lanrobex.sdk.view.poi.d.e.u;
import com.lanrobex.sdk.view.poi.f.t;

import java.io.IOException;
import java.io.InputStream;

public class EncryptionInfo {
	private e directory;
	private EncryptionHeader header;
	private EncryptionVerifier keyData;

	/**
	 * Bit 0 is ignored, so both 0x24 and 0x25 pass.
	 */
	protected static void checkFlags(int p) {
		if ((p & (~1)) != 0x24) {
			throw new InvalidFormatException();
		}
	}

	public EncryptionInfo(e directory) throws IOException {
		this.directory = directory;
		g stream = directory.d("EncryptionInfo");
		// Fields are read in stream order; moving any read shifts every later field.
		int versionMajor = t.c(stream);
		int versionMinor = t.c(stream);

		// Check for the correct format
		if (versionMajor < 3 || versionMajor > 4 || versionMinor != 2) {
			// Only major version 3 or 4 with minor version 2 gets past here.
			throw new CryptoException();
		}

        checkFlags(t.a(stream));

		header = new EncryptionHeader(stream);
		
        checkFlags(header.getVersion());
        
        // Check flags
        final int keySize;
        // Only these three values are accepted. The spin count must then equal the matching key
        // size in bits, and EncryptedPackageReader divides it by 8 for the key length.
        switch (header.getFlags()) {
        case 0x660e: keySize = 128; break;
        case 0x660f: keySize = 192; break;
        case 0x6610: keySize = 256; break;
        default:
            throw new InvalidFormatException();
        }
        if (header.getSpinCount() != keySize) {
            throw new InvalidFormatException();
        }

        // Check hash algorithm.
        if (header.getSaltSize() != 0x8004) {
        	throw new InvalidFormatException();
        }
        
        keyData = new EncryptionVerifier(stream, 32);
	}

	public EncryptionInfo(InputStream stream) throws IOException {
		this(new u(stream).a());
	}

	EncryptionHeader getHeader() {
		return header;
	}

	e getDirectory() {
		return directory;
	}

	EncryptionVerifier getKeyData() {
		return keyData;
	}
}
