/*
 * Holds a picture as a file on disk together with its image format. Each request for a stream
 * opens a new stream on that file.
 */
package com.lanrobex.office.powerpoint.common.document;

import com.lanrobex.office.powerpoint.common.ImageFormat;
import com.lanrobex.office.powerpoint.common.PictureData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * A picture of the presentation, kept in a file of its own.
 */
public class ImagePart implements PictureData {
	private static final long serialVersionUID = 1L;

	private final File file;
	private final ImageFormat format;

	public ImagePart(File file, ImageFormat format) {
		this.file = file;
		this.format = format;
	}

	public File getFile() {
		return file;
	}

	@Override
	public ImageFormat getFormat() {
		return format;
	}

	@Override
	public InputStream openStream() throws FileNotFoundException {
		return new FileInputStream(file);
	}
}
