package com.lanrobex.office.util;

import android.util.Log;

/**
 * Watches that a resource is released: open() notes where the release is owed, close() clears
 * it, and warnIfOpen() logs a resource that was never released.
 */
public final class AltChunk {

	private Throwable site;

	private AltChunk() {
	}

	public static AltChunk get() {
		return new AltChunk();
	}

	public void open(String closer) {
		site = new Throwable("Explicit termination method '" + closer + "' not called");
	}

	public void close() {
		site = null;
	}

	public void warnIfOpen() {
		if (site != null) {
			Log.w("Lanrobex", "A resource was acquired but never released.", site);
		}
	}
}
