/*
 * Parses the EncryptionInfo stream of an OLE2 compound file and accepts only one layout: version
 * 3.2 or 4.2, flags 0x24 or 0x25, a key size of 128, 192 or 256 bits and the fixed 0x8004 value.
 * Anything else is rejected. The header and verifier it reads reach EncryptedPackageReader through
 * package-private getters.
 */
package com.lanrobex.office.crypt;

import com.lanrobex.office.encryption.EncryptionHeader;
import com.lanrobex.office.encryption.EncryptionVerifier;
import com.lanrobex.office.exceptions.CryptoException;
import com.lanrobex.office.exceptions.InvalidFormatException;

import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.util.LittleEndian;

import java.io.IOException;
import java.io.InputStream;

public class EncryptionInfo {
	private DirectoryNode directory;
	private EncryptionHeader header;
	private EncryptionVerifier keyData;

	/**
	 * Bit 0 is ignored, so 0x25 passes like 0x24, while 0x26 is rejected.
	 */
	protected static void checkFlags(int p) {
		if ((p & (~1)) != 0x24) {
			throw new InvalidFormatException();
		}
	}

	public EncryptionInfo(DirectoryNode directory) throws IOException {
		this.directory = directory;
		DocumentInputStream stream = new DocumentInputStream(
				(DocumentEntry) directory.getEntry("EncryptionInfo"));
		int versionMajor = LittleEndian.readUShort(stream);
		int versionMinor = LittleEndian.readUShort(stream);

		// Check for the correct format
		if (versionMajor < 3 || versionMajor > 4 || versionMinor != 2) {
			throw new CryptoException();
		}

        checkFlags(LittleEndian.readInt(stream));

		header = new EncryptionHeader(stream);
		
        checkFlags(header.getVersion());
        
        // Check flags
        final int keySize;
        // Maps the header's flags field to a key size in bits; the spin count field must then hold
        // that same number.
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

	/**
	 * Opens a POIFS file system over the stream and parses its root directory.
	 */
	public EncryptionInfo(InputStream stream) throws IOException {
		this(new POIFSFileSystem(stream).getRoot());
	}

	EncryptionHeader getHeader() {
		return header;
	}

	DirectoryNode getDirectory() {
		return directory;
	}

	EncryptionVerifier getKeyData() {
		return keyData;
	}
}
