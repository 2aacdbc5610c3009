package com.lanrobex.office.powerpoint.common.text.layout;

import com.lanrobex.office.powerpoint.common.ColorResolver.SchemeColor;
import com.lanrobex.office.powerpoint.common.fill.FillProperty;
import com.lanrobex.office.powerpoint.common.text.TextLayoutSource;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.Fill;

/**
 * The fills a style number gives the entries of a list and its frame. Styles repeat in groups
 * of eight: the first draws entries in the dark colour, the second in the six accents in turn,
 * the third to eighth in accent 1 to 6 (a number below 1 counts as the second); the frame is
 * filled with the light colour.
 */
public class TextParagraphLayout implements TextLayoutSource {

	private static final SchemeColor[] ACCENTS = { SchemeColor.Accent1, SchemeColor.Accent2, SchemeColor.Accent3,
			SchemeColor.Accent4, SchemeColor.Accent5, SchemeColor.Accent6 };

	private final int style;

	public TextParagraphLayout(int style) {
		this.style = style;
	}

	public FillProperty getDefaultFill() {
		return new FillProperty(new Fill.SolidFill(ColorValue.fromSchemeColor(SchemeColor.Light1)), null);
	}

	/**
	 * The fill of the entry at level (its index); direction 1 counts the entries from the end
	 * of the accents.
	 */
	@Override
	public FillProperty getFill(int level, int direction) {
		int group = (style - 1) % 8 + 1;
		SchemeColor color;
		if (group == 1) {
			color = SchemeColor.Dark1;
		} else if (group >= 3) {
			color = ACCENTS[group - 3];
		} else {
			int index = level % ACCENTS.length;
			color = ACCENTS[direction == 1 ? ACCENTS.length - 1 - index : index];
		}
		return new FillProperty(new Fill.SolidFill(ColorValue.fromSchemeColor(color)), null);
	}
}
