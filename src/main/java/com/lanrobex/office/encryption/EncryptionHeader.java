package com.lanrobex.office.encryption;

import com.lanrobex.sdk.view.poi.f.t;
import com.lanrobex.office.exceptions.InvalidFormatException;

import java.io.IOException;
import java.io.InputStream;

public class EncryptionHeader {

	private int version;
	private int flags;
	private int saltSize;
	private int spinCount;
	private int keyBits;
	public EncryptionHeader(InputStream in) throws IOException {
		int size = t.a(in);
		version = t.a(in);
		int zeroField = t.a(in);
		size -= 4 + 4;
		if(zeroField != 0)
			throw new InvalidFormatException();
		flags = t.a(in);
		size -= 4;
		saltSize = t.a(in);
		size -= 4;
		spinCount = t.a(in);
		size -= 4;
		keyBits = t.a(in);
		size -= 4;
		long skipped = in.skip(size);
		if(skipped != size)
			throw new InvalidFormatException();
	}
	public int getFlags() {
		return flags;
	}
	public int getSaltSize() {
		return saltSize;
	}
	
	public int getVersion() {
		return version;
	}
	
	public int getSpinCount() {
		return spinCount;
	}
}
