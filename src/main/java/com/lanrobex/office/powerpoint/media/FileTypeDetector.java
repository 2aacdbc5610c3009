package com.lanrobex.office.powerpoint.media;

import java.io.File;
import java.util.Locale;

/**
 * Tells a document's type from its file name extension, in lower case.
 */
public class FileTypeDetector {

	/**
	 * Returns null when the name has no extension.
	 */
	public static String getFileType(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0 || dot == name.length() - 1) {
			return null;
		}
		return name.substring(dot + 1).toLowerCase(Locale.ROOT);
	}
}
