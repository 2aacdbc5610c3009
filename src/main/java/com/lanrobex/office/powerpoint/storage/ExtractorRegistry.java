/*
 * Maps lowercase file types to extractor classes and builds an extractor for a file.
 * createExtractor detects the file's type, looks up the class, and calls its public constructor
 * that takes a File, returning null when any step fails.
 */
package com.lanrobex.office.powerpoint.storage;

import android.util.Log;

import com.lanrobex.office.powerpoint.media.FileTypeDetector;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ExtractorRegistry {

	private static ExtractorRegistry instance = new ExtractorRegistry();

	/**
	 * Static and concurrent, so registrations from class initializers and lookups from other
	 * threads share one map.
	 */
	private final static Map<String, Class<? extends Extractor>> extractorTypes = new ConcurrentHashMap<String, Class<? extends Extractor>>();

	static {

		try {
			// Forces Extractor's static block to run, which registers the built-in formats.
			Class.forName(Extractor.class.getName());
		} catch (ClassNotFoundException e) {
			Log.e("Lanrobex", "Can not found Extractor class. Alternate your proguard configuration.", e);
		}
	}

	public static ExtractorRegistry getInstance() {
		return instance;
	}

	public static void register(String fileType, Class<? extends Extractor> clz) {
		// Keys are lowercased, so "PPTX" and "pptx" share one entry, and a later registration for
		// a type replaces an earlier one.
		extractorTypes.put(fileType.toLowerCase(), clz);
	}

	/**
	 * Registers the named class if it is present; a format whose extractor is not there stays
	 * unregistered.
	 */
	public static void register(String fileType, String className) {
		try {
			// Loads the class without initializing it. A class that is not an Extractor makes
			// asSubclass throw ClassCastException, which is not caught here.
			register(fileType, Class.forName(className, false, ExtractorRegistry.class.getClassLoader()).asSubclass(Extractor.class));
		} catch (ClassNotFoundException e) {
			Log.w("Lanrobex", "No extractor " + className);
		}
	}

	public Extractor createExtractor(File file) {
		// A file whose type cannot be detected yields null.
		String fileType = FileTypeDetector.getFileType(file);
		if (fileType != null) {
			fileType = fileType.toLowerCase();
			Class<? extends Extractor> extractor = extractorTypes.get(fileType);
			if (extractor != null) {
				try {
					// Any reflection failure, including a missing File constructor, is logged and
					// ends in null.
					Constructor<? extends Extractor> ctor = extractor.getConstructor(File.class);
					return ctor.newInstance(file);
				} catch (Exception e) {
					Log.e("Lanrobex", "Can not initialize class " + extractor.toString(), e);
				}
			}
		}
		return null;
	}

	private ExtractorRegistry() {
	}
}
