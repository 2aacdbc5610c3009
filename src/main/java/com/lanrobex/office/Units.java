package com.lanrobex.office;

import android.util.Log;

/**
 * 
 * 各种单位转换。
 * 
 */
public final class Units {

	/**
	 * convert EMU (English Metric Units) from OOXML files into Units
	 */
	public static final float emuToUnits(int emu, float dpi) {
		// Example: 914400 EMU (one inch) at 96 dpi gives 96.0.
		float onePoint = 914400; // EMUs per inch
		return (float) emu * dpi / onePoint;
	}

	public static final float emuToUnits(long emu, float dpi) {
		float onePoint = 914400; // EMUs per inch
		return (float) emu * dpi / onePoint;
	}

	/**
	 * convert an alpha(0.0- 1.0) value to byte(0-255).
	 */
	public static final int alphaToByte(float alpha) {
		// Values outside 0–1 are logged and clamped. The cast truncates, so 0.5 gives 127, not
		// 128.
		if (alpha < 0.0f) {
			Log.w("Lanrobex", "Alpha value : " + alpha);
			alpha = 0.0f;
		} else if (alpha > 1.0f) {
			Log.w("Lanrobex", "Alpha value : " + alpha);
			alpha = 1.0f;
		}
		return (int) (alpha * (float) 255);
	}

	public static final int unitsToEmu(float pt, float dpi) {
		float onePoint = 914400; // EMUs per inch
		// Inverse of emuToUnits; the cast truncates toward zero.
		return (int) (pt * onePoint / dpi);
	}

	/**
	 * Convert values in 1/7200 inch to Units.
	 */
	public static final float twipsToUnits(int val, float dpi) {
		// Example: 7200 at 72 dpi gives 72.0.
		return (float) val * dpi / 7200;
	}

}
