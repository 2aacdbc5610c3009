package com.lanrobex.office.powerpoint.model.format;

import com.lanrobex.office.powerpoint.common.ColorResolver;

/**
 * The character format of a label: horizontal scale (100000 is 1), size (1/100 point),
 * baseline shift (1/1000 percent), colours resolved with the given resolver (highlight -1 for
 * none).
 */
public interface ParagraphFormat {

	int getScale();

	boolean getBold();

	boolean getItalic();

	boolean getUnderline();

	boolean getStrike();

	int getColor(ColorResolver resolver);

	int getFontSize();

	int getBaseline();

	int getHighlight(ColorResolver resolver);
}
