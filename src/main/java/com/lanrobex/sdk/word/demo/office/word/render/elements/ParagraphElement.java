package com.lanrobex.sdk.word.demo.office.word.render.elements;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.text.style.MetricAffectingSpan;

import com.lanrobex.sdk.word.demo.office.layout.WordGraphicsContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A paragraph, or the part of one up to or after a page break: its text with the runs' formats
 * as spans, and the paragraph's format (lengths in twips). Laid out, it holds its lines; a part
 * split off at a page end holds some of them.
 */
public class ParagraphElement extends DocumentElement {
	public final CharSequence text;
	/**
	 * The part ends with the paragraph mark, which takes one text position.
	 */
	public final boolean mark;
	public int markHalfPoints = 20;
	public int spaceBefore;
	public int spaceAfter;
	public int indentLeft;
	public int indentRight;
	/**
	 * The first line's indent from the left indent; below 0 a hanging indent.
	 */
	public int firstLine;
	public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
	public boolean justified;
	public float lineSpacing = 1f;
	/**
	 * Offsets in the text of the one-character stand-ins of PAGE fields.
	 */
	public final List<Integer> pageFields = new ArrayList<Integer>();

	private StaticLayout layout;
	private int firstLineNo;
	private int endLineNo;
	private int left;
	private int before;
	private int after;

	public ParagraphElement(CharSequence text, boolean mark) {
		this.text = text;
		this.mark = mark;
	}

	@Override
	public int getLength() {
		if (layout == null) {
			return text.length() + (mark ? 1 : 0);
		}
		return toText(layout.getLineEnd(endLineNo - 1)) - toText(layout.getLineStart(firstLineNo))
				+ (mark && endLineNo == layout.getLineCount() ? 1 : 0);
	}

	/**
	 * An offset in the laid-out text, with page numbers in place of their stand-ins, as an offset in
	 * the text.
	 */
	private int toText(int shownOffset) {
		int extra = layout.getText().length() - text.length();
		if (extra == 0 || pageFields.isEmpty()) {
			return shownOffset;
		}
		int each = extra / pageFields.size();
		int offset = shownOffset;
		for (int at : pageFields) {
			int shownAt = at;
			for (int other : pageFields) {
				if (other < at) {
					shownAt += each;
				}
			}
			offset -= Math.min(each, Math.max(0, shownOffset - shownAt));
		}
		return offset;
	}

	@Override
	public DocumentElement layout(int width, WordGraphicsContext graphics, int pageNumber) {
		SpannableStringBuilder shown = new SpannableStringBuilder(text);
		if (pageNumber > 0) {
			for (int i = pageFields.size() - 1; i >= 0; i--) {
				int at = pageFields.get(i);
				shown.replace(at, at + 1, String.valueOf(pageNumber));
			}
		}
		int first = (int) WordGraphicsContext.toPixels(Math.max(0, firstLine));
		int rest = (int) WordGraphicsContext.toPixels(Math.max(0, -firstLine));
		if ((first > 0 || rest > 0) && shown.length() > 0) {
			shown.setSpan(new LeadingMarginSpan.Standard(first, rest), 0, shown.length(),
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		}
		TextPaint paint = new TextPaint(graphics.getTextPaint());
		paint.setTextSize(WordGraphicsContext.toPixels(markHalfPoints * 10));

		ParagraphElement laid = part(0, 0);
		laid.left = (int) WordGraphicsContext.toPixels(indentLeft + Math.min(0, firstLine));
		int lineWidth = Math.max(1, width - laid.left - (int) WordGraphicsContext.toPixels(indentRight));
		StaticLayout.Builder builder = StaticLayout.Builder.obtain(shown, 0, shown.length(), paint, lineWidth)
				.setAlignment(alignment).setLineSpacing(0, lineSpacing).setIncludePad(false);
		if (justified) {
			builder.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
		}
		laid.layout = builder.build();
		laid.endLineNo = laid.layout.getLineCount();
		laid.before = (int) WordGraphicsContext.toPixels(spaceBefore);
		laid.after = (int) WordGraphicsContext.toPixels(spaceAfter);
		return laid;
	}

	/**
	 * A copy showing lines from to end of this one's layout.
	 */
	private ParagraphElement part(int from, int end) {
		ParagraphElement part = new ParagraphElement(text, mark);
		part.position = position;
		part.markHalfPoints = markHalfPoints;
		part.spaceBefore = spaceBefore;
		part.spaceAfter = spaceAfter;
		part.indentLeft = indentLeft;
		part.indentRight = indentRight;
		part.firstLine = firstLine;
		part.alignment = alignment;
		part.justified = justified;
		part.lineSpacing = lineSpacing;
		part.pageFields.addAll(pageFields);
		part.layout = layout;
		part.firstLineNo = from;
		part.endLineNo = end;
		part.left = left;
		part.before = before;
		part.after = after;
		return part;
	}

	@Override
	public int getHeight() {
		return (firstLineNo == 0 ? before : 0) + layout.getLineTop(endLineNo) - layout.getLineTop(firstLineNo)
				+ (endLineNo == layout.getLineCount() ? after : 0);
	}

	@Override
	public DocumentElement[] split(int height, boolean atLeastOne) {
		if (endLineNo - firstLineNo < 2) {
			return null;
		}
		int top = layout.getLineTop(firstLineNo) - (firstLineNo == 0 ? before : 0);
		int end = firstLineNo + 1;
		if (layout.getLineTop(end) - top > height && !atLeastOne) {
			return null;
		}
		while (end + 1 < endLineNo && layout.getLineTop(end + 1) - top <= height) {
			end++;
		}
		ParagraphElement head = part(firstLineNo, end);
		ParagraphElement tail = part(end, endLineNo);
		tail.position = position + head.getLength();
		return new DocumentElement[] { head, tail };
	}

	@Override
	public void draw(Canvas canvas) {
		int top = layout.getLineTop(firstLineNo);
		int count = canvas.save();
		canvas.translate(left, (firstLineNo == 0 ? before : 0) - top);
		canvas.clipRect(-left - layout.getWidth(), top, 2 * layout.getWidth(), layout.getLineTop(endLineNo));
		layout.draw(canvas);
		canvas.restoreToCount(count);
	}

	/**
	 * A run's font size in half points, in layout pixels when measured and drawn.
	 */
	public static class HalfPointSpan extends MetricAffectingSpan {
		private final int halfPoints;

		public HalfPointSpan(int halfPoints) {
			this.halfPoints = halfPoints;
		}

		@Override
		public void updateMeasureState(TextPaint paint) {
			paint.setTextSize(WordGraphicsContext.toPixels(halfPoints * 10));
		}

		@Override
		public void updateDrawState(TextPaint paint) {
			updateMeasureState(paint);
		}
	}
}
