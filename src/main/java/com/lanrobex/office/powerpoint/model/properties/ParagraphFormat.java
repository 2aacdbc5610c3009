package com.lanrobex.office.powerpoint.model.properties;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.document.TextSource;
import com.lanrobex.office.powerpoint.media.FloatHolder;
import com.lanrobex.office.powerpoint.model.BooleanValue;
import com.lanrobex.office.powerpoint.model.ChildProperty;
import com.lanrobex.office.powerpoint.model.IntValue;
import com.lanrobex.office.powerpoint.model.MeasureValue;
import com.lanrobex.office.powerpoint.model.ParagraphBullet;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.ShapeProperty;
import com.lanrobex.office.powerpoint.model.style.TextStyle;
import com.lanrobex.office.powerpoint.model.types.PropertyType;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

/**
 * The format of the paragraph at a position of a text: its own properties, else those of its
 * level in the text style. Lengths are EMU; spacing is a MeasureValue in 1/1000 percent of the
 * line (UNIT_PROMILS) or in 1/100 point (UNIT_POINTS, handed out as EMU).
 */
public class ParagraphFormat {

	public static final int LEVEL = 3101;
	/** ChildProperty of ParagraphProperties.Alignment. */
	public static final int ALIGNMENT = 3102;
	public static final int MARGIN_LEFT = 3103;
	public static final int MARGIN_RIGHT = 3104;
	/** Offset of the first line from the left margin; negative hangs it. */
	public static final int INDENT = 3105;
	public static final int RIGHT_TO_LEFT = 3106;
	public static final int LINE_SPACING = 3107;
	public static final int SPACE_BEFORE = 3108;
	public static final int SPACE_AFTER = 3109;
	public static final int BULLET = 3110;

	private static final MeasureValue SINGLE = MeasureValue.of(MeasureValue.UNIT_PROMILS, 100000);
	private static final MeasureValue NONE = MeasureValue.of(MeasureValue.UNIT_PROMILS, 0);

	private final TextStyle style;
	private int start;
	private PropertyMap own;
	private int level;

	public ParagraphFormat(TextStyle style) {
		this.style = style;
	}

	/**
	 * Moves to the paragraph that holds position.
	 */
	public void bind(TextSource source, int position) {
		start = source.findEnd(position, PropertyType.ParagraphProperties);
		own = source.getProperties(position, PropertyType.ParagraphProperties);
		level = 0;
		ShapeProperty lvl = own != null ? own.getProperty(LEVEL) : null;
		if (lvl != null) {
			level = ((IntValue) lvl).getValue();
		}
	}

	/**
	 * Moves to the paragraph with the given index.
	 */
	public void selectParagraph(TextSource source, int index) {
		int position = 0;
		for (int i = 0; i < index; i++) {
			position += source.countProperties(position, PropertyType.ParagraphProperties);
		}
		bind(source, position);
	}

	ShapeProperty getProperty(int id) {
		ShapeProperty value = own != null ? own.getProperty(id) : null;
		if (value == null && style != null) {
			value = style.getProperty(level, id);
		}
		return value;
	}

	private int getInt(int id) {
		ShapeProperty value = getProperty(id);
		return value != null ? ((IntValue) value).getValue() : 0;
	}

	private MeasureValue getSpacing(int id, MeasureValue def) {
		ShapeProperty value = getProperty(id);
		return value != null ? (MeasureValue) value : def;
	}

	private static int spacingValue(MeasureValue value) {
		return value.getUnit() == MeasureValue.UNIT_POINTS ? value.getValue() * 127 : value.getValue();
	}

	public int getLevel() {
		return level;
	}

	public int getParagraphStart() {
		return start;
	}

	public boolean isFirstLine(int index) {
		return index == start;
	}

	public ParagraphBullet getBullet() {
		ShapeProperty value = getProperty(BULLET);
		return value != null ? (ParagraphBullet) value : ParagraphBullet.NoBullet.INSTANCE;
	}

	public ParagraphProperties.Alignment getAlignment() {
		ShapeProperty value = getProperty(ALIGNMENT);
		return value != null ? (ParagraphProperties.Alignment) ((ChildProperty<?>) value).getValue()
				: ParagraphProperties.Alignment.Left;
	}

	public boolean isRightToLeft() {
		ShapeProperty value = getProperty(RIGHT_TO_LEFT);
		return value != null && ((BooleanValue) value).getValue();
	}

	public int getMarginLeft() {
		return getInt(MARGIN_LEFT);
	}

	public int getMarginRight() {
		return getInt(MARGIN_RIGHT);
	}

	public int getFirstLineIndent() {
		return getInt(INDENT);
	}

	/** The line spacing: its unit. */
	public int getBeforeType() {
		return getSpacing(LINE_SPACING, SINGLE).getUnit();
	}

	/** The line spacing: its value. */
	public int getBeforeValue() {
		return spacingValue(getSpacing(LINE_SPACING, SINGLE));
	}

	/** The space above the paragraph: its unit. */
	public int getAfterType() {
		return getSpaceBeforeType();
	}

	public int getAfterValue() {
		return getSpaceBeforeValue();
	}

	/** The space below the paragraph: its unit. */
	public int getLineType() {
		return getSpaceAfterType();
	}

	public int getLineValue() {
		return getSpaceAfterValue();
	}

	public int getSpaceBeforeType() {
		return getSpacing(SPACE_BEFORE, NONE).getUnit();
	}

	public int getSpaceBeforeValue() {
		return spacingValue(getSpacing(SPACE_BEFORE, NONE));
	}

	public int getSpaceAfterType() {
		return getSpacing(SPACE_AFTER, NONE).getUnit();
	}

	public int getSpaceAfterValue() {
		return spacingValue(getSpacing(SPACE_AFTER, NONE));
	}

	public float getTabWidth(float x, GraphicsContext graphics) {
		return FloatHolder.tabAdvance(x, graphics);
	}

	/**
	 * Sets the text paint to the paragraph's character format, as used for its bullet; a null
	 * resolver leaves the colour.
	 */
	public void applyStyle(GraphicsContext graphics, ColorResolver resolver) {
		GlyphLayout.applyFormat(graphics, resolver, null, this);
	}

	/**
	 * Where the lines of a paragraph start and how much room they have, in pixels. The first
	 * line starts at the margin plus the indent plus the bullet; the others at the margin.
	 */
	public static class LineLayoutState {

		private final ParagraphFormat format;
		private Integer indent;
		private int bulletWidth;

		public LineLayoutState(ParagraphFormat format) {
			this.format = format;
		}

		/** The bullet's width in pixels, or null for none. */
		public void setIndent(Integer indent) {
			this.indent = indent;
		}

		/** The bullet's width in EMU. */
		public void setBulletWidth(int bulletWidth) {
			this.bulletWidth = bulletWidth;
		}

		private float firstLineStart(GraphicsContext graphics) {
			return graphics.toPixels(format.getMarginLeft() + format.getFirstLineIndent())
					+ (indent != null ? indent : 0);
		}

		public float getLeftIndent(int width, GraphicsContext graphics) {
			return width - firstLineStart(graphics) - graphics.toPixels(format.getMarginRight());
		}

		public float getRightIndent(GraphicsContext graphics) {
			return firstLineStart(graphics);
		}

		public float getHangingLeft(int width, GraphicsContext graphics) {
			return width - graphics.toPixels(format.getMarginLeft()) - graphics.toPixels(format.getMarginRight());
		}

		public float getHangingRight(GraphicsContext graphics) {
			return graphics.toPixels(format.getMarginLeft());
		}

		public float getFirstLineTextOffset(GraphicsContext graphics) {
			return graphics.toPixels(format.getMarginLeft() + format.getFirstLineIndent() + bulletWidth);
		}

		public float getBulletOffset(GraphicsContext graphics) {
			return graphics.toPixels(format.getMarginLeft() + format.getFirstLineIndent());
		}

		public float getTextOffset(GraphicsContext graphics) {
			return graphics.toPixels(format.getMarginLeft());
		}
	}
}
