/*
 * Answers each ParagraphFormat query by looking up one id in the ParagraphInfo's property map and
 * casting the result, falling back to a fixed default when the map or the entry is absent.
 * DEFAULT_FORMAT in ParagraphInfo wraps a null map, so it yields only these defaults.
 */
package com.lanrobex.office.powerpoint.model.format;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.model.BooleanValue;
import com.lanrobex.office.powerpoint.model.ChildProperty;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.IntValue;
import com.lanrobex.office.powerpoint.model.ParagraphInfo;
import com.lanrobex.office.powerpoint.model.ShapeProperty;
import com.lanrobex.office.powerpoint.model.properties.GlyphLayout;
import com.lanrobex.office.powerpoint.model.properties.LineProperties;

/**
 * Reads a label's character format from its properties (the ids of GlyphLayout, and SCALE),
 * with the defaults of 10 point black upright text.
 */
public class ParagraphFormatImpl implements ParagraphFormat {

	/** IntValue, 100000 is 1. */
	public static final int SCALE = 3209;

	private final ParagraphInfo info;

	/**
	 * info must not be null, because get dereferences it; its property map may be null.
	 */
	public ParagraphFormatImpl(ParagraphInfo info) {
		this.info = info;
	}

	private ShapeProperty get(int id) {
		return info.getProperties() != null ? info.getProperties().getProperty(id) : null;
	}

	private int getInt(int id, int def) {
		ShapeProperty value = get(id);
		// A value of another type stored under the id fails the cast with ClassCastException
		// instead of falling back to the default.
		return value != null ? ((IntValue) value).getValue() : def;
	}

	private boolean getFlag(int id) {
		ShapeProperty value = get(id);
		return value != null && ((BooleanValue) value).getValue();
	}

	@Override
	public int getScale() {
		return getInt(SCALE, 100000);
	}

	@Override
	public boolean getBold() {
		return getFlag(GlyphLayout.BOLD);
	}

	@Override
	public boolean getItalic() {
		return getFlag(GlyphLayout.ITALIC);
	}

	@Override
	public boolean getUnderline() {
		ShapeProperty value = get(GlyphLayout.UNDERLINE);
		// The text counts as underlined only when an underline entry exists and its style is not
		// NONE.
		return value != null && ((ChildProperty<?>) value).getValue() != LineProperties.LineStyle.NONE;
	}

	@Override
	public boolean getStrike() {
		return getFlag(GlyphLayout.STRIKE);
	}

	@Override
	public int getColor(ColorResolver resolver) {
		ShapeProperty value = get(GlyphLayout.COLOR);
		// With no colour entry, black is resolved through the resolver like any stored colour.
		return (value != null ? (ColorValue) value : ColorValue.BLACK).resolve(resolver);
	}

	@Override
	public int getFontSize() {
		// 1000 hundredths of a point gives 10 pt.
		return getInt(GlyphLayout.FONT_SIZE, 1000);
	}

	@Override
	public int getBaseline() {
		return getInt(GlyphLayout.BASELINE, 0);
	}

	@Override
	public int getHighlight(ColorResolver resolver) {
		ShapeProperty value = get(GlyphLayout.HIGHLIGHT);
		// -1 marks no highlight, so the resolver is used only when a highlight is stored.
		return value != null ? ((ColorValue) value).resolve(resolver) : -1;
	}
}
