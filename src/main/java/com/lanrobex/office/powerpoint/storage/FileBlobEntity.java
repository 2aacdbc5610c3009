/*
 * Entity that holds a file reference, but its load passes through readData, which throws
 * UnsupportedOperationException, so load always throws.
 */
package com.lanrobex.office.powerpoint.storage;

import java.io.File;

public class FileBlobEntity extends Entity<byte[]> {

	public FileBlobEntity(EntryPath entityId) {
		super(entityId);
	}

	public byte[] readData() {
		throw new UnsupportedOperationException();
	}

	private File file;

	private static final long serialVersionUID = 1L;

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	@Override
	public byte[] load() {
		// Throws, because readData is not supported here.
		return readData();
	}

}
