package com.lanrobex.office.powerpoint.writer.compound;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Collects named streams and writes them out as one compound file (over Apache POI's POIFS).
 */
public class CompoundFileWriter {

	private final POIFSFileSystem fileSystem = new POIFSFileSystem();

	public void writeStream(InputStream data, String name) throws IOException {
		fileSystem.createDocument(data, name);
	}

	public void writeTo(OutputStream out) throws IOException {
		fileSystem.writeFilesystem(out);
	}
}
