package com.lanrobex.office.powerpoint.common.text.layout;

import com.lanrobex.office.powerpoint.common.text.TextParagraph;
import com.lanrobex.office.powerpoint.model.Fill;

/**
 * A list entry at a level, with its own fill or null to take the fill of its level.
 */
public class TextRunLayout implements TextParagraph {

	private final int level;
	private final Fill fill;

	public TextRunLayout(int level, Fill fill) {
		this.level = level;
		this.fill = fill;
	}

	public int getLevel() {
		return level;
	}

	public Fill getFill() {
		return fill;
	}
}
