/*
 * Breaks one paragraph of a text source into lines and records each line's length, width, height
 * and baseline on TextRun nodes. layout binds the paragraph format and the run glyph metrics, then
 * layoutLines creates one TextRun per line and sets up bullet numbering on the first line.
 * layoutLine fills each line run by run through fitLine, which packs words, spaces and tabs into
 * the remaining width and falls back to measurePrefix when a single word cannot fit. The tabStops
 * field carries list numbering from one paragraph to the next, so numbering continues only when
 * paragraphs are laid out in document order on the same instance.
 */
package com.lanrobex.office.powerpoint.textlayout;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.document.TextSource;
import com.lanrobex.office.powerpoint.media.AutoNumberFormatter;
import com.lanrobex.office.powerpoint.media.FloatHolder;
import com.lanrobex.office.powerpoint.media.IntHolder;
import com.lanrobex.office.powerpoint.media.WhitespaceScanner;
import com.lanrobex.office.powerpoint.media.WrapState;
import com.lanrobex.office.powerpoint.model.ParagraphBullet;
import com.lanrobex.office.powerpoint.model.types.RunType;
import com.lanrobex.office.powerpoint.model.properties.GlyphLayout;
import com.lanrobex.office.powerpoint.model.style.TextStyle;
import com.lanrobex.office.powerpoint.model.properties.ParagraphFormat;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.PrefixFit;
import com.lanrobex.office.powerpoint.view.context.TextPaintContext;
import com.lanrobex.office.powerpoint.view.layout.LayoutNode;
import com.lanrobex.office.powerpoint.view.layout.ListLevelInfo;
import com.lanrobex.office.powerpoint.view.layout.NodeIterator;
import com.lanrobex.office.powerpoint.view.layout.TextRun;

class LineLayout {
	private ParagraphFormat lineMetrics;
	private TextSource textSource;
	private ColorResolver styles;
	private GlyphLayout glyphMetrics;
	public boolean firstLine;
	private int startIndex;
	/**
	 * List numbering computed for the most recent first line; it is null after a paragraph with no
	 * bullet, which makes the next numbered paragraph restart at its start number.
	 */
	private ListLevelInfo tabStops = null;
	private GraphicsContext graphics;

	public LineLayout(GraphicsContext graphics) {
		this.graphics = graphics;
	}

	/**
	 * Packs text into remainingWidth and returns how many characters fit, writing the used width
	 * to finalWidth. Words are measured whole. The spaces after a word are always taken and
	 * counted in trailingSpaceCount and trailingSpaceWidth; each fitting word or tab resets them,
	 * so at the end of a line they describe only its trailing spaces.
	 */
	private final int fitLine(CharSequence text, float remainingWidth,
			float startX, TextPaintContext context, FloatHolder finalWidth,
			IntHolder trailingSpaceCount, FloatHolder trailingSpaceWidth,
			FloatHolder spaceWidth, WrapState wrapState) {

		final int len = text.length();
		boolean wrapping = wrapState.wrapping;
		int pos = 0;
		float soFar = 0F;

		while (pos < len) {
			float width;
			int next;
			if (text.charAt(pos) != '\t') {
				next = WhitespaceScanner.indexOfWhitespace(text, pos);
				if (next == -1) {
					next = len;
				}
				if (next > pos) {
					// When soFar already exceeds the limit the word is not measured, since it
					// cannot fit anyway.
					width = (soFar <= remainingWidth ? context
							.measureText(text, pos, next) : 0F) + soFar;
					if (!(width <= remainingWidth)) {
						if (wrapping) {
							PrefixFit prefix = measurePrefix(context,
									text, next, remainingWidth);
							finalWidth.value = prefix.width;
							return prefix.count;
						}
						// Breaking leaves pos at the word start, so the word is carried to the
						// next line and finalWidth holds the width before it.
						break;
					}
					trailingSpaceWidth.value = 0;
					trailingSpaceCount.value = 0;
				} else {
					// No word before the whitespace: the width stays at soFar and only the
					// following spaces are consumed below.
					next = pos;
					width = soFar;
				}
			} else {
				// The tab is measured at x = startX + soFar, the position where it starts.
				final float tab = FloatHolder.tabAdvance(startX + soFar,
						graphics);
				next = pos + 1;
				width = tab + soFar;

				// A tab that overflows ends the line; with wrapping on it stays on this line
				// together with the spaces after it, otherwise pos stays at the tab so that it
				// starts the next line.
				if (!(width <= remainingWidth)) {
					if (wrapping) {
						trailingSpaceWidth.value = 0;
						trailingSpaceCount.value = 0;
						// keep the spaces that follow the tab on this line
						for (pos = next; pos < len; pos++) {
							char c = text.charAt(pos);
							if (c != ' ' && c != '\n') {
								break;
							}
						}
						if (pos > next) {
							float w = context.measureText(text, next, pos);
							trailingSpaceWidth.value += w;
							trailingSpaceCount.value += pos - next;
							soFar = width + w;
						} else {
							soFar = width;
							pos = next;
						}
					}
					break;
				}

				trailingSpaceWidth.value = 0;
				trailingSpaceCount.value = 0;
			}

			// Once a segment is followed by more text, a later overflow breaks between words
			// instead of cutting a word into characters.
			if (next < len) {
				wrapping = false;
			}

			// spaces after a word always fit
			for (pos = next; pos < len; pos++) {
				char c = text.charAt(pos);
				if (c != ' ' && c != '\n') {
					break;
				}
			}
			// These spaces add to soFar even past remainingWidth; the trailing counts let the
			// caller report the line's width without them.
			if (pos > next) {
				float sw = context.measureText(text, next, pos);
				trailingSpaceWidth.value += sw;
				trailingSpaceCount.value += pos - next;
				soFar = width + sw;
			} else {
				pos = next;
				soFar = width;
			}
		}

		// Writing wrapping back lets the next run of the same line keep the word-boundary
		// decision.
		finalWidth.value = soFar;
		wrapState.wrapping = wrapping;
		return pos;
	}

	/**
	 * Measures characters one at a time from index 0 up to to and returns how many fit together
	 * with their total width, e.g. limit 10 and widths 4, 4, 4 give count 2 and width 8. If even
	 * the first character overflows it is still taken, e.g. a first width of 12 gives count 1 and
	 * width 12, so a line always advances.
	 */
	private final PrefixFit measurePrefix(TextPaintContext context,
			CharSequence text, int to, float remainingWidth) {
		int i = 0;
		float prefixWidth = 0F;
		while (i < to) {
			int next = i + 1;
			float w = context.measureText(text, i, next);
			if (!(prefixWidth + w <= remainingWidth)) {
				// don't allow a line to be completely empty
				if (i == 0) {
					prefixWidth = w;
					i = next;
				}
				break;
			}
			prefixWidth += w;
			i = next;
		}

		return new PrefixFit(i, prefixWidth);
	}

	/**
	 * Computes the list numbering of the current paragraph.
	 * 
	 * @return the list level numbers, or null iff no-bullet.
	 */
	private ListLevelInfo computeTabStops() {
		// Non-numbered bullets get a ListLevelInfo without listLevels, so a later numbered
		// paragraph restarts. For numbered bullets, lower level counters are copied from the
		// previous paragraph and deeper ones are dropped: previous [1, 3] at level 1 with start
		// number 1 gives [1, 4], and previous [2] at level 2 gives [2, 0, start].
		ParagraphBullet bullet = lineMetrics.getBullet();
		if (ParagraphBullet.NoBullet.class.isInstance(bullet)) {
			return null;
		} else {
			ListLevelInfo id = new ListLevelInfo();

			final int lvl = lineMetrics.getLevel();
			if (bullet instanceof ParagraphBullet.NumberedBullet) {
				ParagraphBullet.NumberedBullet numberedBullet = ((ParagraphBullet.NumberedBullet) bullet);
				int startNumber = numberedBullet.getStartNumber();
				id.listLevels = new int[lvl + 1];
				if (tabStops == null || tabStops.listLevels == null) {
					id.listLevels[lvl] = startNumber;
				} else {
					if (lvl > tabStops.listLevels.length - 1) {
						System.arraycopy(tabStops.listLevels, 0,
								id.listLevels, 0, tabStops.listLevels.length);
						id.listLevels[lvl] = startNumber;
					} else {
						System.arraycopy(tabStops.listLevels, 0,
								id.listLevels, 0, lvl);
						// Start 5 after a previous counter of 2 gives 5; start 1 after 2 gives 3.
						id.listLevels[lvl] = Math.max(startNumber,
								tabStops.listLevels[lvl] + 1);
					}
				}
			}

			return id;
		}
	}

	/**
	 * Copies the paragraph's spacing types and values once per paragraph; each getter turns one
	 * type and value pair into pixels relative to a default.
	 */
	private static class LineSpacing {
		private int beforeType;
		private int beforeValue;
		private int afterType;
		private int afterValue;
		private int lineType;
		private int lineValue;

		public LineSpacing(ParagraphFormat metrics) {
			beforeType = metrics.getBeforeType();
			beforeValue = metrics.getBeforeValue();
			afterType = metrics.getAfterType();
			afterValue = metrics.getAfterValue();
			lineType = metrics.getLineType();
			lineValue = metrics.getLineValue();
		}

		/**
		 * Type 3 converts value to pixels with toPixelsFloat and ignores def; any other type
		 * scales def by value / 100000, so def 20 and value 150000 give 30.
		 */
		private float scaleValue(float def, int type, int value,
				GraphicsContext graphics) {
			return type == 3 ? graphics.toPixelsFloat(value) : (def * (value / 100000f));
		}

		public float getBefore(float def, GraphicsContext graphics) {
			return scaleValue(def, beforeType, beforeValue, graphics);
		}

		public float getAfter(float def, GraphicsContext graphics) {
			return scaleValue(def, afterType, afterValue, graphics);
		}
		
		public float getLine(float def, GraphicsContext graphics) {
			return scaleValue(def, lineType, lineValue, graphics);
		}
	}

	/**
	 * Fills one TextRun from startOffset and stops at a break run, at the first run that does not
	 * fully fit, or at paragraphEnd. Indents come from the first-line or the hanging values of
	 * lineState. The fitted widths of all runs accumulate in soFar, and the holders spaces and sw
	 * are shared by all runs, so trailing space counts span run boundaries.
	 */
	private final void layoutLine(TextRun line, boolean firstLine,
			int paragraphEnd, int startOffset, LineSpacing ls,
			ParagraphFormat.LineLayoutState lineState) {
		float leftIndent, rightIndent;
		if (firstLine) {
			leftIndent = lineState.getLeftIndent(startIndex, graphics);
			rightIndent = lineState.getRightIndent(graphics);
		} else {
			leftIndent = lineState.getHangingLeft(startIndex, graphics);
			rightIndent = lineState.getHangingRight(graphics);
		}
		IntHolder spaces = new IntHolder();
		FloatHolder sw = new FloatHolder();
		FloatHolder space = new FloatHolder();
		int ret = 0;
		float soFar = 0;
		float maxFontAscent = 0;
		float maxFontDescent = 0;
		WrapState wrapState = new WrapState();
		wrapState.wrapping = true;

		while (startOffset < paragraphEnd) {
			glyphMetrics.seek(textSource, lineMetrics, startOffset);

			// getRunEnd is treated as the last index of the run, hence the +1; len clips the run
			// so a line never reads past paragraphEnd.
			final int runLength = glyphMetrics.getRunEnd() - startOffset
					+ 1;
			final int len = runLength > paragraphEnd - startOffset ? paragraphEnd
					- startOffset
					: runLength;
			// The style is applied before getTextContext so that measurements and font metrics
			// belong to this run.
			glyphMetrics.applyStyle(graphics, styles);
			TextPaintContext context = graphics.getTextContext();
			// A break run counts as one character and ends the line; a line holding nothing else
			// takes its height from the break's font.
			if (glyphMetrics.getRunType() == RunType.Br) {
				ret += 1;

				if (maxFontAscent == 0 && maxFontDescent == 0) {
					maxFontAscent = context.getAscent();
					maxFontDescent = context.getDescent();
				}
				break;
			} else {
				CharSequence text = textSource.getText(startOffset, len);
				FloatHolder maxStart = new FloatHolder();
				int count = fitLine(text, leftIndent - soFar, soFar
						+ rightIndent, context, maxStart, spaces, sw, space, wrapState);
				ret += count;
				soFar += maxStart.value;

				// Only runs that contributed characters raise the ascent and descent, so a run
				// pushed to the next line does not enlarge this one.
				if (count > 0) {
					maxFontAscent = Math.max(context.getAscent(),
							maxFontAscent);
					maxFontDescent = Math.max(context.getDescent(),
							maxFontDescent);
				}

				// A partly fitted run means the line is full; the rest starts the next line.
				if (count < len) {
					break;
				}
			}

			startOffset += len;
		}

		// h is the natural font height and ls.getBefore scales it into the line height; the
		// baseline keeps the ascent's share of that height, e.g. ascent 12, descent 4 and line
		// height 24 give 24 - 24 / 16 * 4 = 18.
		float h = maxFontAscent + maxFontDescent;
		float lineHeight = ls.getBefore(h, graphics);
		float height = lineHeight;
		float baselineOffset = lineHeight - lineHeight / h * (h - maxFontAscent);

		// add the paragraph spacing above
		if (firstLine) {
			// On the first line the extra space sits above the text, so it also moves the baseline
			// down.
			float spacingBelow = ls.getAfter(lineHeight, graphics);
			baselineOffset += spacingBelow;
			height += spacingBelow;
		}
		
		// add the paragraph spacing below
		if (startOffset == paragraphEnd) {
			height += ls.getLine(lineHeight, graphics);
		}

		line.setLength(ret);
		line.setLengthWithoutSpaces(ret - spaces.value);
		line.setHeight((int) height);
		// Adding 1 before truncating keeps fractional widths from being cut short: soFar 50.3 and
		// trailing width 6 give 51 for setWidthWithoutTrailingSpaces and (int)(51 - 6 + 1) = 46
		// for setWidth.
		int width = (int) (soFar + 1.0);
		line.setWidth((int) (width - sw.value + 1.0));
		line.setWidthWithoutTrailingSpaces(width);
		line.setBaselineOffset((int) baselineOffset);
	}

	/**
	 * Lays out lines until their character counts cover paragraphEnd, which here is the
	 * paragraph's length, inserting each TextRun through an iterator positioned at the paragraph's
	 * offset within node. start is the absolute offset of the next line and len the characters
	 * consumed so far.
	 */
	private void layoutLines(LayoutNode node, int paragraphStart,
			int paragraphOffset, int paragraphEnd) {
		NodeIterator line = node.iteratorAt(paragraphOffset - paragraphStart);
		LineSpacing ls = new LineSpacing(lineMetrics);
		ParagraphFormat.LineLayoutState lls = new ParagraphFormat.LineLayoutState(lineMetrics);
		int start = paragraphOffset;
		int len = 0;
		boolean first = true;

		while (len < paragraphEnd) {
			TextRun v = new TextRun();
			glyphMetrics.seek(textSource, lineMetrics, start);

			Integer indent;
			// Bullet setup runs on the first line unless the paragraph is a single empty-text run;
			// it applies the paragraph style, recomputes tabStops and, for a bulleted paragraph,
			// reserves the measured bullet width as indent.
			boolean firstRunWithDifferentNumber = first
					&& (paragraphEnd > 1 || glyphMetrics.getRunType() != RunType.EmptyText);
			if (firstRunWithDifferentNumber) {
				lineMetrics.applyStyle(graphics, styles);
				tabStops = computeTabStops();
				if (tabStops != null) {
					v.setListLevelInfo(tabStops);
					float bulletOffset = AutoNumberFormatter.measureBulletWidth(
							tabStops, graphics, lineMetrics);
					indent = graphics.toPixelsInt(bulletOffset);
					lls.setIndent(indent);
				}
			} else {
				// Later lines clear the indent on the shared LineLayoutState.
				indent = null;
				lls.setIndent(indent);
			}

			// layoutLine expects an absolute end offset, so the length is added to
			// paragraphOffset.
			layoutLine(v, first, paragraphOffset + paragraphEnd, start, ls, lls);
			int charCount = v.getCharCount();
			line.add(v);
			line.previous();
			line.next();

			line.adjustSize(v.getRunLength(), 0);

			len += charCount;
			start += charCount;
			first = false;
		}
	}

	/**
	 * Sets the per-paragraph state before layoutLines and clears textSource afterwards, so the
	 * source is held only for one call. startIndex is handed to the line state's indent getters.
	 */
	public void layout(LayoutNode node, ColorResolver styles,
			TextStyle context, TextSource model, int docOffset,
			int paragraphOffset, int paragraphLength, int startIndex) {
		lineMetrics = new ParagraphFormat(context);
		this.glyphMetrics = new GlyphLayout(context);

		this.styles = styles;
		this.startIndex = startIndex;

		textSource = model;
		firstLine = false;
		lineMetrics.bind(model, paragraphOffset);
		layoutLines(node, docOffset, paragraphOffset, paragraphLength);
		textSource = null;
	}
}
