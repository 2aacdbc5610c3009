package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.BooleanValue;
import com.lanrobex.office.powerpoint.model.IntValue;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.ShapeProperty;

/**
 * The body properties of a text (insets in EMU, anchor, wrapping), read from the shape's own map,
 * then from the inherited body; the defaults are those of DrawingML (0.1 inch left and right,
 * 0.05 inch top and bottom, anchored at the top, wrapped).
 */
public class TextBodyProperties {

	public static final int LEFT_INSET = 3501;
	public static final int TOP_INSET = 3502;
	public static final int RIGHT_INSET = 3503;
	public static final int BOTTOM_INSET = 3504;
	/** IntValue: 0 top, 1 middle, 2 bottom. */
	public static final int ANCHOR = 3505;
	public static final int WRAP = 3506;

	public static final int ANCHOR_TOP = 0;

	private final PropertyMap own;
	private TextBodyProperties parent;

	public TextBodyProperties(PropertyMap own) {
		this.own = own;
	}

	public void inherit(TextBodyProperties parent) {
		this.parent = parent;
	}

	public void reset() {
		parent = null;
	}

	private ShapeProperty find(int id) {
		ShapeProperty value = own != null ? own.getProperty(id) : null;
		if (value == null && parent != null) {
			value = parent.find(id);
		}
		return value;
	}

	private int getInt(int id, int def) {
		ShapeProperty value = find(id);
		return value != null ? ((IntValue) value).getValue() : def;
	}

	public int getLeftInset() {
		return getInt(LEFT_INSET, 91440);
	}

	public int getRightInset() {
		return getInt(RIGHT_INSET, 91440);
	}

	public int getTopInset() {
		return getInt(TOP_INSET, 45720);
	}

	public int getBottomInset() {
		return getInt(BOTTOM_INSET, 45720);
	}

	public boolean isTopAnchored() {
		return getInt(ANCHOR, ANCHOR_TOP) == ANCHOR_TOP;
	}

	public boolean isWrapped() {
		ShapeProperty value = find(WRAP);
		return value == null || ((BooleanValue) value).getValue();
	}
}
