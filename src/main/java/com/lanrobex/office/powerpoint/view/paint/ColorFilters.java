/*
 * Maps a shade mode to an Android color-matrix filter that scales each RGB channel and, for the
 * lighten modes, adds a fixed offset, leaving alpha as it is. One shared instance is exposed, and
 * the private constructor prevents others.
 */
package com.lanrobex.office.powerpoint.view.paint;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.lanrobex.office.powerpoint.geometry.GeometryPath;

public final class ColorFilters {

	private ColorFilters() {
	}

	public static final ColorFilters INSTANCE = new ColorFilters();

	/**
	 * Modes other than these four return null, so callers must handle having no filter. A null
	 * argument throws NullPointerException in the switch.
	 */
	public ColorFilter toColorFilter(GeometryPath.ShadeMode shadeType) {
		switch (shadeType) {
		case Lighten: {
			// Each channel becomes 0.6*c + 102, so black 0 maps to 102 and white 255 to 153 + 102
			// = 255, a 40% blend toward white.
			ColorMatrix matrix = new ColorMatrix(new float[] { //
					0.60f, 0.00f, 0.00f, 0.0f, 102.0f,//
					0.00f, 0.60f, 0.00f, 0.0f, 102.0f,//
					0.00f, 0.00f, 0.60f, 0.0f, 102.0f,//
					0.00f, 0.00f, 0.00f, 1.0f, 0.000f//
			});
			return new ColorMatrixColorFilter(matrix);
			
		}
		case LightenLess: {
				
				// Here 0.8*c + 51 maps black to 51 and white to 204 + 51 = 255.
				ColorMatrix matrix = new ColorMatrix(new float[] { //
						0.80f, 0.00f, 0.00f, 0.0f, 51.0f,//
						0.00f, 0.80f, 0.00f, 0.0f, 51.0f,//
						0.00f, 0.00f, 0.80f, 0.0f, 51.0f,//
						0.00f, 0.00f, 0.00f, 1.0f, 0.000f //
				});
				return new ColorMatrixColorFilter(matrix);
		}
		case Darken: {
			// With no offset, 0.6*c darkens white 255 to 153 while black stays 0.
			ColorMatrix matrix = new ColorMatrix(new float[] { //
					0.60f, 0.00f, 0.00f, 0.0f, 0.0f,//
					0.00f, 0.60f, 0.00f, 0.0f, 0.0f,//
					0.00f, 0.00f, 0.60f, 0.0f, 0.0f,//
					0.00f, 0.00f, 0.00f, 1.0f, 0.000f//
			});
			return new ColorMatrixColorFilter(matrix);
		}
		case DarkenLess: {
			ColorMatrix matrix = new ColorMatrix(new float[] { //
					0.80f, 0.00f, 0.00f, 0.0f, 0.0f,//
					0.00f, 0.80f, 0.00f, 0.0f, 0.0f,//
					0.00f, 0.00f, 0.80f, 0.0f, 0.0f,//
					0.00f, 0.00f, 0.00f, 1.0f, 0.000f//
			});
			return new ColorMatrixColorFilter(matrix);
		}
		default: {
			return null;
		}
		}
	}
}
