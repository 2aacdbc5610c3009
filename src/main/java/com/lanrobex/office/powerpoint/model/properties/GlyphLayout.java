/*
 * Tracks the character format at one text position. seek binds a paragraph format and loads the
 * run's property map, and each getter then looks an id up in the run first and the paragraph
 * second, ending at a fixed default. applyStyle pushes the resolved format into a
 * GraphicsContext's text paint and remembers the resolver, which getHighlightColor later reuses.
 * Until seek is called both lookups are empty, so every getter returns its default.
 */
package com.lanrobex.office.powerpoint.model.properties;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.document.TextContent;
import com.lanrobex.office.powerpoint.common.document.TextSource;
import com.lanrobex.office.powerpoint.model.BooleanValue;
import com.lanrobex.office.powerpoint.model.ChildProperty;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.IntValue;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.ShapeProperty;
import com.lanrobex.office.powerpoint.model.style.TextStyle;
import com.lanrobex.office.powerpoint.model.types.PropertyType;
import com.lanrobex.office.powerpoint.model.types.RunType;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.TextPaintContext;

/**
 * The character format of the run at a position: the run's own properties, else its
 * paragraph's (see ParagraphFormat), else 18 pt black upright text.
 */
public class GlyphLayout {

	/** IntValue, 1/100 point. */
	public static final int FONT_SIZE = 3201;
	public static final int BOLD = 3202;
	public static final int ITALIC = 3203;
	/** ChildProperty of LineProperties.LineStyle. */
	public static final int UNDERLINE = 3204;
	public static final int STRIKE = 3205;
	public static final int COLOR = 3206;
	/** IntValue, 1/1000 percent of the size; positive raises. */
	public static final int BASELINE = 3207;
	public static final int HIGHLIGHT = 3208;

	public static final int DEFAULT_FONT_SIZE = 1800;

	/**
	 * Returned as the highlight when there is none to draw.
	 */
	private static final int NO_VALUE = -1;

	private PropertyMap run;
	private ParagraphFormat paragraph;
	private int position;
	private int runEnd;
	private RunType runType = RunType.Text;
	private ColorResolver resolver;

	public GlyphLayout(TextStyle style) {
	}

	/**
	 * Moves to the run that holds position, in the paragraph the format is bound to.
	 */
	public void seek(TextSource source, ParagraphFormat paragraph, int position) {
		this.paragraph = paragraph;
		this.position = position;
		run = source.getProperties(position, PropertyType.CharacterProperties);
		int length = source.countProperties(position, PropertyType.CharacterProperties);
		// For a property run of length 5 whose findEnd is 10, runEnd is 10 + 5 - 1 = 14; with
		// length 0 the run is taken to end where it starts.
		runEnd = length > 0 ? source.findEnd(position, PropertyType.CharacterProperties) + length - 1 : position;
		// Only the single character at position decides the run type: a line break gives Br, a
		// paragraph end gives EmptyText, and anything else gives Text.
		char c = source.getText(position, 1).charAt(0);
		runType = c == TextContent.LINE_BREAK ? RunType.Br
				: c == TextContent.PARAGRAPH_END ? RunType.EmptyText : RunType.Text;
	}

	public int getPosition() {
		return position;
	}

	/** The last position of the run. */
	public int getRunEnd() {
		return runEnd;
	}

	public RunType getRunType() {
		return runType;
	}

	public int getBreakCount() {
		return runType == RunType.Br ? 1 : 0;
	}

	private static ShapeProperty find(PropertyMap run, ParagraphFormat paragraph, int id) {
		// The run's own value wins, and the paragraph is asked only when the run has none; null
		// results when neither has the id, and an absent flag then reads as false.
		ShapeProperty value = run != null ? run.getProperty(id) : null;
		if (value == null && paragraph != null) {
			value = paragraph.getProperty(id);
		}
		return value;
	}

	private static boolean flag(PropertyMap run, ParagraphFormat paragraph, int id) {
		ShapeProperty value = find(run, paragraph, id);
		return value != null && ((BooleanValue) value).getValue();
	}

	private static int fontSize(PropertyMap run, ParagraphFormat paragraph) {
		ShapeProperty value = find(run, paragraph, FONT_SIZE);
		// The default is 1800 hundredths of a point, that is 18 pt.
		return value != null ? ((IntValue) value).getValue() : DEFAULT_FONT_SIZE;
	}

	private static int color(PropertyMap run, ParagraphFormat paragraph, ColorResolver resolver) {
		ShapeProperty value = find(run, paragraph, COLOR);
		return (value != null ? (ColorValue) value : ColorValue.BLACK).resolve(resolver);
	}

	private static int highlight(PropertyMap run, ParagraphFormat paragraph, ColorResolver resolver) {
		ShapeProperty value = find(run, paragraph, HIGHLIGHT);
		// Both a stored highlight and a resolver are needed; if either is missing the result is
		// -1.
		return value != null && resolver != null ? ((ColorValue) value).resolve(resolver) : NO_VALUE;
	}

	static void applyFormat(GraphicsContext graphics, ColorResolver resolver, PropertyMap run,
			ParagraphFormat paragraph) {
		TextPaintContext text = graphics.getTextPaintContext();
		// The stored size is in hundredths of a point and passes through convertFontSize before it
		// reaches the text paint.
		text.setFontSize(graphics.convertFontSize(fontSize(run, paragraph)));
		text.setBold(flag(run, paragraph, BOLD));
		text.setItalic(flag(run, paragraph, ITALIC));
		text.setStrike(flag(run, paragraph, STRIKE));
		ShapeProperty baseline = find(run, paragraph, BASELINE);
		text.setBaseline(baseline != null ? ((IntValue) baseline).getValue() : 0);
		// Without a resolver, colour and highlight are left as the text paint already had them,
		// since neither can be resolved.
		if (resolver != null) {
			text.setColor(color(run, paragraph, resolver));
			text.setHighlight(highlight(run, paragraph, resolver));
		}
	}

	public void applyStyle(GraphicsContext graphics, ColorResolver resolver) {
		// The resolver is kept so that getHighlightColor, which takes no resolver, can resolve
		// later; before applyStyle it is null and the highlight reads as -1.
		this.resolver = resolver;
		applyFormat(graphics, resolver, run, paragraph);
	}

	/** 1/100 point. */
	public int getFontSize() {
		return fontSize(run, paragraph);
	}

	public int getColor(ColorResolver resolver) {
		return color(run, paragraph, resolver);
	}

	/** The highlight colour, or -1 for none. */
	public int getHighlightColor() {
		return highlight(run, paragraph, resolver);
	}

	public LineProperties.LineStyle getUnderlineStyle() {
		ShapeProperty value = find(run, paragraph, UNDERLINE);
		// An absent underline reads as NONE; a stored one must be a ChildProperty holding a
		// LineProperties.LineStyle, or the cast fails.
		return value != null ? (LineProperties.LineStyle) ((ChildProperty<?>) value).getValue()
				: LineProperties.LineStyle.NONE;
	}
}
