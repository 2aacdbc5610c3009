package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.ShapeProperty;

/**
 * Paragraph and character properties by list level (0 to 8), as in a list style. A style made
 * from another reads that one after its own levels, then the style it inherits from.
 */
public class TextStyle {

	public static final int LEVELS = 9;

	private final PropertyMap[] levels = new PropertyMap[LEVELS];
	private final TextStyle source;
	private TextStyle parent;

	public TextStyle() {
		this(null);
	}

	public TextStyle(TextStyle source) {
		this.source = source;
	}

	public void setLevel(int level, PropertyMap properties) {
		levels[level] = properties;
	}

	public void inherit(TextStyle parent) {
		this.parent = parent;
	}

	/**
	 * Drops the inherited style; the own levels and the source stay.
	 */
	public void reset() {
		parent = null;
	}

	/**
	 * The value for the level, or null when no style in the chain gives one.
	 */
	public ShapeProperty getProperty(int level, int id) {
		level = Math.max(0, Math.min(LEVELS - 1, level));
		ShapeProperty value = levels[level] != null ? levels[level].getProperty(id) : null;
		if (value == null && source != null) {
			value = source.getProperty(level, id);
		}
		if (value == null && parent != null) {
			value = parent.getProperty(level, id);
		}
		return value;
	}
}
