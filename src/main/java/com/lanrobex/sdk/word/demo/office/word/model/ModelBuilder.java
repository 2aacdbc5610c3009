/*
 * Walks the package's body once, depth first: build feeds blocks, blocks feeds paragraph or table,
 * and paragraph feeds inline, run, field, append and equation, so body elements are numbered from
 * one running position. The paragraph in progress lives in fields rather than parameters (out,
 * paragraphFormat, text, pageFields, spaceBefore). This lets pageBreak split it from deep inside a
 * run, and it is why paragraph must set them before inline and clear text after its last part.
 * Formats resolve in layers (document defaults, the style chain base first, then direct
 * properties), and each apply overwrites only what its properties give. Headers and footers are
 * built by story while a section is read, on a position of their own that is saved and put back,
 * with story switched on so page fields become placeholders.
 */
package com.lanrobex.sdk.word.demo.office.word.model;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;

import com.lanrobex.office.powerpoint.math.MathContainer;
import com.lanrobex.office.powerpoint.math.MathModelBuilder;
import com.lanrobex.office.powerpoint.math.MathPara;
import com.lanrobex.office.powerpoint.math.TextNode;
import com.lanrobex.office.powerpoint.math.WordRunParser;
import com.lanrobex.office.powerpoint.model.BooleanValue;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.MeasureValue;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.wordml.WordPackage;
import com.lanrobex.office.powerpoint.wordml.content.Border;
import com.lanrobex.office.powerpoint.wordml.content.CustomXml;
import com.lanrobex.office.powerpoint.wordml.content.CustomXmlRun;
import com.lanrobex.office.powerpoint.wordml.content.FieldCharElement;
import com.lanrobex.office.powerpoint.wordml.content.HeaderFooter;
import com.lanrobex.office.powerpoint.wordml.content.HeaderFooterReference;
import com.lanrobex.office.powerpoint.wordml.content.LineBreak;
import com.lanrobex.office.powerpoint.wordml.content.Paragraph;
import com.lanrobex.office.powerpoint.wordml.content.ParagraphProperties;
import com.lanrobex.office.powerpoint.wordml.content.RunProperties;
import com.lanrobex.office.powerpoint.wordml.content.RunTrackChange;
import com.lanrobex.office.powerpoint.wordml.content.SdtRun;
import com.lanrobex.office.powerpoint.wordml.content.SectPr;
import com.lanrobex.office.powerpoint.wordml.content.SimpleField;
import com.lanrobex.office.powerpoint.wordml.content.StructuredDocTag;
import com.lanrobex.office.powerpoint.wordml.content.Style;
import com.lanrobex.office.powerpoint.wordml.content.Table;
import com.lanrobex.office.powerpoint.wordml.content.TableBorders;
import com.lanrobex.office.powerpoint.wordml.content.TableCell;
import com.lanrobex.office.powerpoint.wordml.content.TableProperties;
import com.lanrobex.office.powerpoint.wordml.content.TableRow;
import com.lanrobex.sdk.word.demo.office.word.model.parts.SectionProperties;
import com.lanrobex.sdk.word.demo.office.word.model.parts.WordDocument;
import com.lanrobex.sdk.word.demo.office.word.render.elements.DocumentElement;
import com.lanrobex.sdk.word.demo.office.word.render.elements.EquationSpan;
import com.lanrobex.sdk.word.demo.office.word.render.elements.PageBreak;
import com.lanrobex.sdk.word.demo.office.word.render.elements.ParagraphElement;
import com.lanrobex.sdk.word.demo.office.word.render.elements.TableElement;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a WordDocument from a .docx read into handler trees (WordPackage): the body's
 * paragraphs, tables and page breaks at their text positions, with the formats of the document
 * defaults, the styles and the direct formatting resolved, and the sections with their page
 * setup and headers and footers. A paragraph takes one position per character and one for its
 * mark, a page break one, a table row one besides its cells' content; an Office Math equation
 * stands in the text for one character, laid out with the graphics context given.
 */
public class ModelBuilder {
	/**
	 * Sorts handlers by ascending sequence; ordered uses it to merge the per-kind child lists back
	 * into one sequence.
	 */
	private static final Comparator<XmlElementHandler> DOCUMENT_ORDER = new Comparator<XmlElementHandler>() {
		@Override
		public int compare(XmlElementHandler a, XmlElementHandler b) {
			return a.sequence - b.sequence;
		}
	};

	private final WordPackage word;
	private final GraphicsContext graphics;
	/**
	 * Styles by styleId; with a duplicate id the later style replaces the earlier one.
	 */
	private final Map<String, Style> styles = new HashMap<String, Style>();
	/**
	 * The last paragraph style marked default; paragraph uses it only when a paragraph names no
	 * pStyle.
	 */
	private Style defaultParagraphStyle;
	/**
	 * The next free text position, of the body or of the story being built; each element takes its
	 * start from here and moves it on.
	 */
	private int position;
	/**
	 * A header or footer is being built: its PAGE fields show the page number.
	 */
	private boolean story;

	/**
	 * The list that parts and page breaks go to; paragraph sets it because addPart and pageBreak
	 * reach it without a parameter.
	 */
	private List<DocumentElement> out;
	private ParagraphFormat paragraphFormat;
	/**
	 * The text of the paragraph being built since its start or its last page break; null
	 * between paragraphs.
	 */
	private SpannableStringBuilder text;
	/**
	 * Offsets into text where page-number placeholders stand; reset together with text so they
	 * stay relative to the part they are copied into.
	 */
	private List<Integer> pageFields;
	/**
	 * Space before, in twips, for the next part: the paragraph's own for its first part, 0 for any
	 * part after a page break.
	 */
	private int spaceBefore;
	/**
	 * Nesting depth of complex fields; only the outermost one (depth 1) collects an instruction.
	 */
	private int fieldDepth;
	private StringBuilder instruction;
	/**
	 * Whether the current outermost PAGE field already added its page number, so separate and end
	 * don't add it twice.
	 */
	private boolean fieldShown;
	/**
	 * True between separate and end of a PAGE field in a story: the field's cached result runs are
	 * skipped.
	 */
	private boolean hidingResult;
	/**
	 * The text ends with an equation of an m:oMathPara: what follows starts a new line.
	 */
	private boolean displayed;

	private ModelBuilder(WordPackage word, GraphicsContext graphics) {
		this.word = word;
		this.graphics = graphics;
		if (word.styles != null) {
			for (Style style : word.styles.styles) {
				styles.put(style.styleId, style);
				// "1" and "true" both mark the default; with several such styles, the last in the
				// list wins.
				if ("paragraph".equals(style.type) && ("1".equals(style.isDefault) || "true".equals(style.isDefault))) {
					defaultParagraphStyle = style;
				}
			}
		}
	}

	public static WordDocument build(WordPackage word, GraphicsContext graphics) {
		return new ModelBuilder(word, graphics).build();
	}

	private WordDocument build() {
		WordDocument document = new WordDocument();
		// A package without a body still gets one section below, built from an empty container.
		HeaderFooter body = word.document.body != null ? word.document.body : new HeaderFooter();
		SectionProperties last = blocks(body, document.getBody(), document, null);
		// The final section ends at the last position used, takes the body's own sectPr, and
		// inherits the header and footer of the last section a paragraph ended. Example: a body of
		// one paragraph "ab" takes positions 0 to 2, so position is 3 and the section ends at 2.
		// An empty body gives an end of -1, and findAt then falls back to this last section.
		document.getSectionTable().add(position - 1, section(word.document.body != null ? word.document.body.sectPr : null, last));
		return document;
	}

	/**
	 * Children of several lists in the order of the document.
	 */
	@SafeVarargs
	private static List<XmlElementHandler> ordered(List<? extends XmlElementHandler>... lists) {
		List<XmlElementHandler> all = new ArrayList<XmlElementHandler>();
		for (List<? extends XmlElementHandler> list : lists) {
			all.addAll(list);
		}
		// Collections.sort is stable, so handlers with equal sequence keep the order of the lists
		// given.
		Collections.sort(all, DOCUMENT_ORDER);
		return all;
	}

	/**
	 * Adds the block content to out. In the body (document given) a paragraph whose properties
	 * hold a sectPr ends a section; returns the last section ended.
	 */
	private SectionProperties blocks(HeaderFooter container, List<DocumentElement> out, WordDocument document,
			SectionProperties last) {
		for (XmlElementHandler block : ordered(container.paragraphs, container.tables, container.sdts,
				container.customXmls, container.oMathParas, container.oMaths)) {
			if (block instanceof Paragraph) {
				Paragraph paragraph = (Paragraph) block;
				paragraph(paragraph, out);
				// The sectPr is read after paragraph() has added the paragraph's parts, so
				// position - 1 is that paragraph's mark and the section includes it.
				SectPr sectPr = paragraph.paragraphProperties != null ? paragraph.paragraphProperties.sectPr : null;
				// Outside the body (document null, as in table cells and stories) a sectPr ends
				// nothing.
				if (document != null && sectPr != null) {
					last = section(sectPr, last);
					document.getSectionTable().add(position - 1, last);
				}
			} else if (block instanceof Table) {
				out.add(table((Table) block));
			} else if (block instanceof StructuredDocTag) {
				// An sdt or customXml has no element of its own: its content is added in place and
				// may also end sections.
				if (((StructuredDocTag) block).sdtContent != null) {
					last = blocks(((StructuredDocTag) block).sdtContent, out, document, last);
				}
			} else if (block instanceof CustomXml) {
				last = blocks((CustomXml) block, out, document, last);
			} else if (block instanceof MathPara || block instanceof MathContainer) {
				// m:oMathPara and m:oMath between paragraphs: a paragraph of their own
				Paragraph paragraph = new Paragraph();
				if (block instanceof MathPara) {
					paragraph.oMathParagraphs.add((MathPara) block);
				} else {
					paragraph.oMaths.add((MathContainer) block);
				}
				paragraph(paragraph, out);
			}
		}
		return last;
	}

	private List<Style> styleChain(String styleId) {
		List<Style> chain = new ArrayList<Style>();
		Style style = styleId != null ? styles.get(styleId) : null;
		// Walks basedOn links up from the named style, inserting each at the front so the base
		// comes first and the named style last, and later applies override earlier ones. An
		// unknown id ends the chain; the cap of 16 stops a basedOn loop from running forever.
		while (style != null && chain.size() < 16) {
			chain.add(0, style);
			style = style.basedOn != null ? styles.get(style.basedOn.value) : null;
		}
		return chain;
	}

	private void paragraph(Paragraph paragraph, List<DocumentElement> out) {
		ParagraphProperties direct = paragraph.paragraphProperties;
		// A pStyle naming no known style gives an empty chain, not the default paragraph style.
		List<Style> chain = direct != null && direct.pStyle != null ? styleChain(direct.pStyle.value)
				: defaultParagraphStyle != null ? styleChain(defaultParagraphStyle.styleId) : new ArrayList<Style>();
		ParagraphFormat format = new ParagraphFormat();
		RunFormat runs = new RunFormat();
		if (word.styles != null && word.styles.docDefaults != null) {
			if (word.styles.docDefaults.paragraphPrDefault != null) {
				format.apply(word.styles.docDefaults.paragraphPrDefault.paragraphProperties);
			}
			if (word.styles.docDefaults.runPrDefault != null) {
				runs.apply(word.styles.docDefaults.runPrDefault.runProperties);
			}
		}
		for (Style style : chain) {
			format.apply(style.paragraphProperties);
			runs.apply(style.runProperties);
		}
		format.apply(direct);
		// The paragraph's own rPr applies only to the mark: the runs are given runs, which lacks
		// it.
		RunFormat mark = runs.copy();
		if (direct != null) {
			mark.apply(direct.rPr);
		}

		this.out = out;
		this.paragraphFormat = format;
		// text is still null here (it is null between paragraphs), so only a PageBreak is added
		// and no empty part comes before it.
		if (format.pageBreakBefore) {
			pageBreak();
		}
		text = new SpannableStringBuilder();
		pageFields = new ArrayList<Integer>();
		spaceBefore = format.before;
		inline(paragraph, runs);
		// The last part carries the mark and the space after; text then goes back to null, so a
		// pageBreak outside a paragraph adds no part.
		addPart(true, format.after, mark.halfPoints);
		text = null;
	}

	/**
	 * Adds the paragraph's text so far as a part with the paragraph's format at the next position.
	 */
	private void addPart(boolean mark, int spaceAfter, int markHalfPoints) {
		ParagraphFormat format = paragraphFormat;
		ParagraphElement element = new ParagraphElement(text, mark);
		element.pageFields.addAll(pageFields);
		element.spaceBefore = spaceBefore;
		element.spaceAfter = spaceAfter;
		element.markHalfPoints = markHalfPoints;
		element.indentLeft = format.left;
		element.indentRight = format.right;
		element.firstLine = format.firstLine;
		// center centres; right and end go to the opposite edge; any other value, or none, aligns
		// to the start, and both and distribute also set justified.
		element.alignment = "center".equals(format.justification) ? Layout.Alignment.ALIGN_CENTER
				: "right".equals(format.justification) || "end".equals(format.justification)
						? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
		element.justified = "both".equals(format.justification) || "distribute".equals(format.justification);
		element.lineSpacing = format.lineSpacing;
		// The part starts at the current position, which then moves on by the element's length.
		element.position = position;
		position += element.getLength();
		out.add(element);
	}

	/**
	 * Adds a page break; inside a paragraph, after the part before it, without the mark.
	 */
	private void pageBreak() {
		// Inside a paragraph the text so far becomes a part without its mark, with no space after
		// and a mark size of 20 half-points; the rest continues on fresh text and pageFields with
		// no space before.
		if (text != null) {
			addPart(false, 0, 20);
			text = new SpannableStringBuilder();
			pageFields = new ArrayList<Integer>();
			spaceBefore = 0;
		}
		PageBreak pageBreak = new PageBreak();
		// A page break takes exactly one position.
		pageBreak.position = position++;
		out.add(pageBreak);
	}

	/**
	 * Adds the runs of a paragraph, hyperlink, field, insertion, smart tag or custom markup.
	 */
	private void inline(XmlElementHandler container, RunFormat paragraphRuns) {
		List<XmlElementHandler> children;
		// Each container kind lists its own child kinds; only a paragraph has both kinds of
		// equation, and a tracked change has maths.
		if (container instanceof Paragraph) {
			Paragraph p = (Paragraph) container;
			children = ordered(p.runs, p.hyperlinks, p.fieldsSimple, p.insertions, p.moveTos, p.smartTags,
					p.customXmls, p.sdts, p.oMaths, p.oMathParagraphs);
		} else if (container instanceof CustomXmlRun) {
			CustomXmlRun c = (CustomXmlRun) container;
			children = ordered(c.runs, c.hyperlinks, c.simpleFields, c.insertions, c.moveTos, c.smartTags,
					c.customXmls, c.sdts);
		} else if (container instanceof SimpleField) {
			SimpleField f = (SimpleField) container;
			children = ordered(f.runs, f.hyperlinks, f.simpleFields, f.insertions, f.moveTos, f.smartTags,
					f.customXmls, f.sdts);
		} else {
			// Any other container is taken as a tracked change.
			RunTrackChange c = (RunTrackChange) container;
			children = ordered(c.runs, c.insertions, c.moveTos, c.smartTags, c.customXmls, c.sdts, c.maths);
		}
		for (XmlElementHandler child : children) {
			if (child instanceof WordRunParser) {
				run((WordRunParser) child, paragraphRuns);
			} else if (child instanceof SimpleField && story && isPageField(((SimpleField) child).instruction)) {
				pageNumber(((SimpleField) child).runs.isEmpty() ? paragraphRuns
						: runFormat(((SimpleField) child).runs.get(0), paragraphRuns));
			} else if (child instanceof SdtRun) {
				if (((SdtRun) child).sdtContent != null) {
					inline(((SdtRun) child).sdtContent, paragraphRuns);
				}
			} else if (child instanceof Paragraph || child instanceof CustomXmlRun || child instanceof SimpleField
					|| child instanceof RunTrackChange) {
				inline(child, paragraphRuns);
			} else if (child instanceof MathContainer) {
				equation((MathContainer) child, paragraphRuns, false);
			} else if (child instanceof MathPara) {
				// Each equation of an oMathPara is added as displayed.
				for (MathContainer math : ((MathPara) child).maths) {
					equation(math, paragraphRuns, true);
				}
			}
		}
	}

	private RunFormat runFormat(WordRunParser run, RunFormat paragraphRuns) {
		// A copy, so the run's style chain and direct properties leave the paragraph's format
		// unchanged for later runs.
		RunFormat format = paragraphRuns.copy();
		RunProperties direct = run.wordRunProperties;
		if (direct != null) {
			if (direct.rStyle != null) {
				for (Style style : styleChain(direct.rStyle.value)) {
					format.apply(style.runProperties);
				}
			}
			format.apply(direct);
		}
		return format;
	}

	private static boolean isPageField(String instruction) {
		// Example: "PAGE \* MERGEFORMAT" splits into PAGE and two more words and matches; "PAGEREF
		// x" and a null or blank instruction don't.
		String[] words = instruction != null ? instruction.trim().split("\\s+") : new String[0];
		return words.length > 0 && "PAGE".equalsIgnoreCase(words[0]);
	}

	private void run(WordRunParser run, RunFormat paragraphRuns) {
		RunFormat format = runFormat(run, paragraphRuns);
		for (XmlElementHandler child : ordered(run.texts, run.tabs, run.lineBreaks, run.carriageReturns,
				run.noBreakHyphens, run.fieldChars, run.instructionTexts, run.pageNumbers)) {
			// Field characters and instruction text are handled before the hidden check, so
			// nesting stays counted in hidden runs and in a skipped result.
			if (child instanceof FieldCharElement) {
				field(((FieldCharElement) child).fldCharType, format);
			} else if (run.instructionTexts.contains(child)) {
				if (fieldDepth == 1) {
					instruction.append(((TextNode) child).value);
				}
			} else if (hidingResult || format.hidden) {
				continue;
			} else if (child instanceof TextNode) {
				append(((TextNode) child).value, format);
			} else if (child instanceof LineBreak) {
				// A page-type break splits the paragraph; any other type becomes a newline.
				if ("page".equals(((LineBreak) child).type)) {
					pageBreak();
				} else {
					append("\n", format);
				}
			} else if (run.tabs.contains(child)) {
				append("\t", format);
			} else if (run.carriageReturns.contains(child)) {
				append("\n", format);
			} else if (run.noBreakHyphens.contains(child)) {
				// A non-breaking hyphen character.
				append("\u2011", format);
			} else if (story && run.pageNumbers.contains(child)) {
				pageNumber(format);
			}
		}
	}

	/**
	 * A complex field (fldChar begin, instrText, separate, result, end) shows its result, except
	 * a PAGE field of a header or footer, which shows the page number.
	 */
	private void field(String type, RunFormat format) {
		if ("begin".equals(type)) {
			// A nested begin only deepens the count and keeps the outer instruction.
			if (++fieldDepth == 1) {
				instruction = new StringBuilder();
				fieldShown = false;
			}
		} else if (fieldDepth == 1 && story && isPageField(instruction.toString())
				&& ("separate".equals(type) || "end".equals(type))) {
			if (!fieldShown) {
				pageNumber(format);
				fieldShown = true;
			}
			hidingResult = "separate".equals(type);
		}
		// A stray end at depth 0 is ignored, so the depth never goes negative.
		if ("end".equals(type) && fieldDepth > 0) {
			fieldDepth--;
		}
	}

	private void pageNumber(RunFormat format) {
		// The offset is taken before the one-character '#' is appended, so it points at the
		// placeholder.
		pageFields.add(text.length());
		append("#", format);
	}

	private void append(String value, RunFormat format) {
		if (displayed && text.length() > 0) {
			text.append('\n');
		}
		displayed = false;
		int start = text.length();
		// caps changes the characters themselves rather than adding a span.
		text.append(format.caps ? value.toUpperCase() : value);
		format.span(text, start, text.length());
	}

	/**
	 * Adds an equation in the format of the paragraph's runs; one of an m:oMathPara (display)
	 * takes a centred line of its own.
	 */
	private void equation(MathContainer math, RunFormat format, boolean display) {
		// A displayed equation, or one following a displayed one, starts a new line unless the
		// text is empty or already ends in one.
		if ((display || displayed) && text.length() > 0 && text.charAt(text.length() - 1) != '\n') {
			text.append('\n');
		}
		displayed = display;
		int start = text.length();
		// One object character stands for the whole equation; the EquationSpan on it carries the
		// math model built from the run format.
		text.append('\uFFFC');
		text.setSpan(new EquationSpan(MathModelBuilder.build(math, format.math()), graphics), start, start + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (display) {
			text.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), start, start + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	private TableElement table(Table table) {
		TableElement element = new TableElement();
		// The table starts at the current position, and its cells' content advances the same
		// counter.
		element.position = position;
		if (table.tableGrid != null) {
			element.grid = new int[table.tableGrid.gridColumns.size()];
			for (int i = 0; i < element.grid.length; i++) {
				BigInteger width = table.tableGrid.gridColumns.get(i).width;
				// A gridCol without a width gives a column of 0.
				element.grid[i] = width != null ? width.intValue() : 0;
			}
		}
		TableProperties properties = table.tableProperties;
		TableBorders borders = properties != null ? properties.borders : null;
		// Style borders count only when the table gives none; going base first, the last style in
		// the chain that has borders wins.
		if (borders == null && properties != null && properties.tableStyle != null) {
			for (Style style : styleChain(properties.tableStyle.value)) {
				if (style.tableProperties != null && style.tableProperties.borders != null) {
					borders = style.tableProperties.borders;
				}
			}
		}
		// One flag for the whole table: true when any of the six edges is shown.
		element.borders = borders != null && (shown(borders.top) || shown(borders.left) || shown(borders.bottom)
				|| shown(borders.right) || shown(borders.insideH) || shown(borders.insideV));
		for (TableRow row : table.rows) {
			List<TableElement.Cell> cells = new ArrayList<TableElement.Cell>();
			for (TableCell tableCell : row.cells) {
				TableElement.Cell cell = new TableElement.Cell();
				if (tableCell.cellProperties != null && tableCell.cellProperties.gridSpan != null) {
					// A gridSpan below 1 is taken as 1.
					cell.gridSpan = Math.max(1, tableCell.cellProperties.gridSpan.value.intValue());
				}
				// Cell content is built with no document, so a sectPr in a cell ends no section.
				blocks(tableCell, cell.content, null, null);
				cells.add(cell);
			}
			element.rows.add(cells);
			// Each row takes one position after its cells. Example: a row of two cells, each
			// holding one empty paragraph, starting at 10 puts the marks at 10 and 11 and the row
			// at 12; the next element starts at 13.
			position++;
		}
		return element;
	}

	private static boolean shown(Border border) {
		// A border with no val, nil or none draws no line.
		return border != null && border.val != null && !"nil".equals(border.val) && !"none".equals(border.val);
	}

	/**
	 * A section's page setup (twips; A4 with one-inch margins where the document gives none) and
	 * its header and footer: those it names, else the previous section's.
	 */
	private SectionProperties section(SectPr sectPr, SectionProperties previous) {
		SectionProperties section = new SectionProperties();
		// Defaults come first; the sectPr value under the same key overwrites each below, and a
		// null value leaves it.
		section.setInt(302, 16838);
		section.setInt(303, 11906);
		section.setInt(304, 1440);
		section.setInt(305, 1440);
		section.setInt(306, 1440);
		section.setInt(307, 1440);
		section.setInt(309, 720);
		section.setInt(310, 720);
		// Header and footer are inherited first, so a section naming none keeps the previous ones.
		if (previous != null) {
			section.header = previous.header;
			section.footer = previous.footer;
		}
		if (sectPr == null) {
			return section;
		}
		if (sectPr.pageSize != null) {
			set(section, 302, sectPr.pageSize.height);
			set(section, 303, sectPr.pageSize.width);
		}
		if (sectPr.pageMargins != null) {
			set(section, 304, sectPr.pageMargins.top);
			set(section, 305, sectPr.pageMargins.bottom);
			set(section, 306, sectPr.pageMargins.left);
			set(section, 307, sectPr.pageMargins.right);
			set(section, 309, sectPr.pageMargins.footer);
			set(section, 310, sectPr.pageMargins.header);
		}
		if (sectPr.pageNumberType != null) {
			set(section, 311, sectPr.pageNumberType.start);
		}
		for (HeaderFooterReference reference : sectPr.headerReferences) {
			// Only default-type references are read. An unknown relationship id keeps the
			// inherited story, and each section builds its own elements even for a part another
			// section also uses.
			if ("default".equals(reference.type) && word.headers.containsKey(reference.relationshipId)) {
				section.header = story(word.headers.get(reference.relationshipId));
			}
		}
		for (HeaderFooterReference reference : sectPr.footerReferences) {
			if ("default".equals(reference.type) && word.footers.containsKey(reference.relationshipId)) {
				section.footer = story(word.footers.get(reference.relationshipId));
			}
		}
		return section;
	}

	private static void set(SectionProperties section, int key, BigInteger value) {
		if (value != null) {
			// intValue keeps only the low 32 bits of a larger value.
			section.setInt(key, value.intValue());
		}
	}

	/**
	 * A header's or footer's elements, at positions of their own.
	 */
	private List<DocumentElement> story(HeaderFooter part) {
		List<DocumentElement> elements = new ArrayList<DocumentElement>();
		// The story counts from 0 on a position of its own; the body's counter is put back
		// afterwards.
		int bodyPosition = position;
		position = 0;
		// section() calls this only between body paragraphs, where text is null; the story's
		// paragraphs overwrite out and paragraphFormat, which the next body paragraph sets again.
		story = true;
		blocks(part, elements, null, null);
		// The flag goes back to false, not to its earlier value.
		story = false;
		position = bodyPosition;
		return elements;
	}

	/**
	 * A paragraph's format from pPr: twips, and the line spacing as a multiple of single.
	 */
	private static class ParagraphFormat {
		int before;
		int after;
		float lineSpacing = 1f;
		int left;
		int right;
		int firstLine;
		String justification;
		boolean pageBreakBefore;

		void apply(ParagraphProperties properties) {
			if (properties == null) {
				return;
			}
			if (properties.spacing != null) {
				// Each value overrides only when given, so a layer that omits before keeps the
				// inherited one.
				before = properties.spacing.before != null ? properties.spacing.before.intValue() : before;
				after = properties.spacing.after != null ? properties.spacing.after.intValue() : after;
				// Only the auto rule, or none, gives a multiple: line / 240, so 360 gives 1.5;
				// exact and atLeast keep the inherited spacing.
				if (properties.spacing.line != null
						&& (properties.spacing.lineRule == null || "auto".equals(properties.spacing.lineRule))) {
					lineSpacing = properties.spacing.line.intValue() / 240f;
				}
			}
			if (properties.ind != null) {
				// left is preferred over start, and right over end.
				BigInteger start = properties.ind.left != null ? properties.ind.left : properties.ind.start;
				BigInteger end = properties.ind.right != null ? properties.ind.right : properties.ind.end;
				left = start != null ? start.intValue() : left;
				right = end != null ? end.intValue() : right;
				if (properties.ind.firstLine != null) {
					firstLine = properties.ind.firstLine.intValue();
				}
				// hanging is applied after firstLine, so it wins when both are given: hanging 360
				// gives firstLine -360.
				if (properties.ind.hanging != null) {
					firstLine = -properties.ind.hanging.intValue();
				}
			}
			if (properties.jc != null && properties.jc.value != null) {
				justification = properties.jc.value;
			}
			if (properties.pageBreakBefore != null) {
				pageBreakBefore = properties.pageBreakBefore.value;
			}
		}
	}

	/**
	 * A run's format from rPr, set on its text as spans.
	 */
	private static class RunFormat {
		/**
		 * 20 half-points (10 pt) when no layer gives sz.
		 */
		int halfPoints = 20;
		boolean bold;
		boolean italic;
		boolean underline;
		boolean strike;
		boolean caps;
		boolean hidden;
		/**
		 * null means no colour span.
		 */
		Integer color;
		String verticalAlignment;

		RunFormat copy() {
			RunFormat copy = new RunFormat();
			copy.halfPoints = halfPoints;
			copy.bold = bold;
			copy.italic = italic;
			copy.underline = underline;
			copy.strike = strike;
			copy.caps = caps;
			copy.hidden = hidden;
			copy.color = color;
			copy.verticalAlignment = verticalAlignment;
			return copy;
		}

		void apply(RunProperties properties) {
			if (properties == null) {
				return;
			}
			bold = properties.b != null ? properties.b.value : bold;
			italic = properties.i != null ? properties.i.value : italic;
			// On unless val is missing or none; any other style draws the same single underline.
			underline = properties.u != null ? properties.u.val != null && !"none".equals(properties.u.val) : underline;
			// strike takes precedence over dstrike when both are given.
			strike = properties.strike != null ? properties.strike.value
					: properties.dstrike != null ? properties.dstrike.value : strike;
			caps = properties.caps != null ? properties.caps.value : caps;
			hidden = properties.vanish != null ? properties.vanish.value : hidden;
			if (properties.sz != null && properties.sz.value != null) {
				halfPoints = properties.sz.value.intValue();
			}
			if (properties.color != null && properties.color.val != null) {
				// Example: "FF0000" gives 0xFFFF0000, always opaque; a value that isn't hex makes
				// parseInt throw NumberFormatException.
				color = "auto".equals(properties.color.val) ? null
						: Integer.valueOf(0xFF000000 | Integer.parseInt(properties.color.val, 16));
			}
			if (properties.vertAlign != null) {
				verticalAlignment = properties.vertAlign.value;
			}
		}

		/**
		 * The format of an equation's text (ids of MathNode): size in 1/100 point, bold, colour.
		 */
		PropertyMap math() {
			PropertyMap map = new PropertyMap();
			// Half-points times 50 gives hundredths of a point: 24 half-points gives 1200.
			map.put(104, MeasureValue.of(MeasureValue.UNIT_POINTS, halfPoints * 50));
			map.put(105, BooleanValue.of(bold));
			if (color != null) {
				map.put(107, new Fill.SolidFill(ColorValue.fromRgb(color)));
			}
			return map;
		}

		void span(SpannableStringBuilder text, int start, int end) {
			// Empty text gets no spans.
			if (start == end) {
				return;
			}
			int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
			boolean script = "superscript".equals(verticalAlignment) || "subscript".equals(verticalAlignment);
			// Superscript and subscript text is two thirds of the size, in integer steps: 20 gives
			// 13, 24 gives 16.
			text.setSpan(new ParagraphElement.HalfPointSpan(script ? halfPoints * 2 / 3 : halfPoints), start, end, flags);
			if (bold || italic) {
				// Bold and italic combine into one StyleSpan.
				text.setSpan(new StyleSpan(bold && italic ? Typeface.BOLD_ITALIC : bold ? Typeface.BOLD : Typeface.ITALIC),
						start, end, flags);
			}
			if (underline) {
				text.setSpan(new UnderlineSpan(), start, end, flags);
			}
			if (strike) {
				text.setSpan(new StrikethroughSpan(), start, end, flags);
			}
			if (color != null) {
				text.setSpan(new ForegroundColorSpan(color), start, end, flags);
			}
			if ("superscript".equals(verticalAlignment)) {
				text.setSpan(new SuperscriptSpan(), start, end, flags);
			} else if ("subscript".equals(verticalAlignment)) {
				text.setSpan(new SubscriptSpan(), start, end, flags);
			}
		}
	}
}
