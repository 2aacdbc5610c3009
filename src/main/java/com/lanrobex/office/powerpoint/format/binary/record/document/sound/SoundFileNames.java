package com.lanrobex.office.powerpoint.format.binary.record.document.sound;

/**
 * Names the files sounds are saved to.
 */
public class SoundFileNames {

	/**
	 * The sound's name, or its file name without extension when it has none, with every character
	 * but letters and digits made '_'.
	 */
	public static String buildName(String name, String fileName) {
		String base = name;
		if (base == null || base.length() == 0) {
			base = fileName == null ? "" : fileName;
			int dot = base.lastIndexOf('.');
			if (dot >= 0) {
				base = base.substring(0, dot);
			}
		}
		return base.replaceAll("[^\\p{L}\\p{N}]", "_");
	}
}
