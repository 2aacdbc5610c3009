package com.lanrobex.office.powerpoint.view.context;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.lanrobex.office.TypefaceProvider.BuiltInFont;

import java.util.EnumMap;
import java.util.Map;

/**
 * Drawing context of a document view: turns model lengths (EMU, 914400 an inch) and font sizes
 * (hundredths of a point) into pixels at the display's density and the view's scale, and holds
 * the text paint and the built-in typefaces.
 */
public class GraphicsContext {

	private static final float EMU_PER_INCH = 914400f;

	private static final long EMU_PER_HUNDREDTH_POINT = 127;

	private final Context context;

	private float scale = 1f;

	private TextPaintContext textPaintContext;

	private final Map<BuiltInFont, Typeface> typefaces = new EnumMap<BuiltInFont, Typeface>(BuiltInFont.class);

	public GraphicsContext(Context context) {
		this.context = context;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * Pixels per inch at the current scale: 96 for each unit of the display's density.
	 */
	public float getDensity() {
		return 96f * getRenderSettings().density * scale;
	}

	public DisplayMetrics getRenderSettings() {
		return context.getResources().getDisplayMetrics();
	}

	public float toPixels(long emu) {
		return emu * getDensity() / EMU_PER_INCH;
	}

	/**
	 * Pixels at the display's density alone, leaving the scale out.
	 */
	public float toUnscaledPixels(long emu) {
		return emu * 96f * getRenderSettings().density / EMU_PER_INCH;
	}

	public float toPixelsFloat(long emu) {
		return toPixels(emu);
	}

	public double toPixelsDouble(long emu) {
		return emu * (double) getDensity() / EMU_PER_INCH;
	}

	public float toScreen(long emu) {
		return toPixels(emu);
	}

	public float toLayoutWidth(long emu) {
		return toPixels(emu);
	}

	public float toScreenSpacing(int emu) {
		return toPixels(emu);
	}

	public float convertLength(long emu) {
		return toPixels(emu);
	}

	public float scaleStrokeWidth(int emu) {
		return toPixels(emu);
	}

	/**
	 * A pixel length rounded to whole pixels.
	 */
	public Integer toPixelsInt(float pixels) {
		return Math.round(pixels);
	}

	/**
	 * A pixel length in EMU.
	 */
	public int fromPixels(float pixels) {
		return Math.round(pixels * EMU_PER_INCH / getDensity());
	}

	public float convertFontSize(int hundredthsOfPoint) {
		return toPixels(hundredthsOfPoint * EMU_PER_HUNDREDTH_POINT);
	}

	public float scaleTextSize(int hundredthsOfPoint) {
		return convertFontSize(hundredthsOfPoint);
	}

	public TextPaintContext getTextPaintContext() {
		if (textPaintContext == null) {
			textPaintContext = new TextPaintContext(this);
		}
		return textPaintContext;
	}

	public TextPaintContext getTextContext() {
		return getTextPaintContext();
	}

	public TextPaintContext getTextPaint() {
		return getTextPaintContext();
	}

	/**
	 * The font from the application's assets, or the default typeface when the asset is not
	 * there.
	 */
	public Typeface getTypeface(BuiltInFont font) {
		Typeface typeface = typefaces.get(font);
		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), font.getFileName());
			} catch (RuntimeException e) {
				typeface = Typeface.DEFAULT;
			}
			typefaces.put(font, typeface);
		}
		return typeface;
	}
}
