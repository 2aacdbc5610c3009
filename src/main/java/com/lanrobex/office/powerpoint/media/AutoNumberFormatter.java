/*
 * Turns a paragraph's bullet into text and measures it: getBulletText returns a character bullet
 * as is or formats the level's counter through formatNumber, which picks letters, Roman or decimal
 * digits by the scheme's prefix and brackets or a period by its suffix.
 */
package com.lanrobex.office.powerpoint.media;

import com.lanrobex.office.powerpoint.model.ParagraphBullet;
import com.lanrobex.office.powerpoint.model.properties.ParagraphFormat;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.layout.ListLevelInfo;

/**
 * The text of a paragraph's bullet: its character, or its number in the bullet's scheme, e.g.
 * "arabicPeriod" (1.), "alphaLcParenR" (a)), "romanUcParenBoth" ((I)).
 */
public final class AutoNumberFormatter {

	private static final int[] ROMAN_VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
	private static final String[] ROMAN_DIGITS = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };

	private AutoNumberFormatter() {
	}

	public static String getBulletText(ListLevelInfo info, ParagraphFormat format) {
		ParagraphBullet bullet = format.getBullet();
		if (bullet instanceof ParagraphBullet.CharBullet) {
			return ((ParagraphBullet.CharBullet) bullet).getCharacter();
		}
		// A null level table or a level beyond it yields an empty bullet rather than an index
		// error.
		if (bullet instanceof ParagraphBullet.NumberedBullet && info.listLevels != null
				&& format.getLevel() < info.listLevels.length) {
			return formatNumber(((ParagraphBullet.NumberedBullet) bullet).getScheme(),
					info.listLevels[format.getLevel()]);
		}
		return "";
	}

	/**
	 * The bullet's width and a space after it, in pixels, in the paragraph's character format.
	 */
	public static float measureBulletWidth(ListLevelInfo info, GraphicsContext graphics, ParagraphFormat format) {
		// Applying the paragraph style first makes the measurement use the paragraph's font.
		format.applyStyle(graphics, null);
		String text = getBulletText(info, format);
		// An empty bullet measures 0; otherwise the trailing space is counted in the width.
		return text.length() == 0 ? 0 : graphics.getTextPaintContext().measureText(text + " ");
	}

	static String formatNumber(String scheme, int number) {
		String digits;
		if (scheme.startsWith("alphaLc")) {
			digits = alpha(number).toLowerCase();
		} else if (scheme.startsWith("alphaUc")) {
			digits = alpha(number);
		} else if (scheme.startsWith("romanLc")) {
			digits = roman(number).toLowerCase();
		} else if (scheme.startsWith("romanUc")) {
			digits = roman(number);
		} else {
			digits = String.valueOf(number);
		}
		// romanUcParenBoth with 4 gives (IV); a scheme with none of these suffixes returns bare
		// digits.
		if (scheme.endsWith("ParenBoth")) {
			return "(" + digits + ")";
		} else if (scheme.endsWith("ParenR")) {
			return digits + ")";
		} else if (scheme.endsWith("Period")) {
			return digits + ".";
		}
		return digits;
	}

	/** 1 is A, 26 Z, 27 AA. */
	private static String alpha(int number) {
		StringBuilder sb = new StringBuilder();
		// For 28: (28-1)%26 is 1, giving B, then n becomes 1, giving A, so AB; numbers below 1
		// become A.
		for (int n = Math.max(1, number); n > 0; n = (n - 1) / 26) {
			sb.insert(0, (char) ('A' + (n - 1) % 26));
		}
		return sb.toString();
	}

	private static String roman(int number) {
		StringBuilder sb = new StringBuilder();
		// Below 1 counts as 1; 1994 takes M, CM, XC, IV to give MCMXCIV.
		int n = Math.max(1, number);
		for (int i = 0; i < ROMAN_VALUES.length; i++) {
			while (n >= ROMAN_VALUES[i]) {
				sb.append(ROMAN_DIGITS[i]);
				n -= ROMAN_VALUES[i];
			}
		}
		return sb.toString();
	}
}
