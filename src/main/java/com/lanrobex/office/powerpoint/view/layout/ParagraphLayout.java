/*
 * Adds paragraph margins, spacing, indent and optional fixed sizes to the line layout. Reported
 * width and height add the margins to the children's totals unless a positive override replaces
 * them, and offset lookups take the left and top margins off before searching. Every cursor it
 * creates is a ParagraphCursor, which adds the top margin back to its width offset. It also holds
 * an optional text cursor whose size it reports, dropped when the children are cleared.
 */
package com.lanrobex.office.powerpoint.view.layout;

import java.util.ListIterator;

public class ParagraphLayout extends CompositeLayout {

	/**
	 * Zero or less means no override.
	 */
	private int widthOverride = -1;

	int heightOverride = -1;

	private int topMargin;

	private int leftMargin;

	private int rightMargin;

	private int bottomMargin;

	private int spaceBefore;

	private int spaceAfter;

	private int lineHeight;

	int lineIndex;

	private int firstLineIndent;

	protected TextLayout.Cursor cursor = null;

	public int getFirstLineIndent() {
		return firstLineIndent;
	}

	public int getCurrentWidth() {
		TextLayout.Cursor current = cursor;
		// -1 when no text cursor is set.
		if(current == null) {
			return -1;
		}
		return current.getWidth();
	}

	public int getCurrentHeight() {
		TextLayout.Cursor current = cursor;
		if(current == null) {
			return -1;
		}
		return current.getHeight();
	}

	/**
	 * Marks the width for recomputing; false while the paragraph holds no laid out line yet,
	 * such as a table cell holding only the run that stands for its text.
	 */
	public boolean recomputeWidth() {
		width = -1;
		return height > 0;
	}

	public boolean hasCursor() {
		return cursor != null;
	}


	public ParagraphLayout() {
		topMargin = leftMargin = bottomMargin = rightMargin = 0;
		spaceAfter = spaceBefore = lineHeight = firstLineIndent = 1;
	}

	public void setTopMargin(float margin) {
		// Rounds half up for non-negative input: 2.4 gives 2 and 2.5 gives 3; the int cast
		// truncates toward zero, so -0.7 gives 0.
		topMargin = (int) (margin + 0.5);
	}

	public int getTopMargin() {
		return topMargin;
	}

	public void setLeftMargin(float margin) {
		leftMargin = (int) (margin + 0.5);
	}

	public int getLeftMargin() {
		return leftMargin;
	}

	public void setRightMargin(float margin) {
		rightMargin = (int) (margin + 0.5);
	}

	public int getRightMargin() {
		return rightMargin;
	}

	public void setBottomMargin(float margin) {
		bottomMargin = (int) (margin + 0.5);
	}

	public int getBottomMargin() {
		return bottomMargin;
	}

	public void setSpaceBefore(float space) {
		spaceBefore = (int) (space + 0.5);
	}

	public int getSpaceBefore() {
		return spaceBefore;
	}

	public void setSpaceAfter(float space) {
		spaceAfter = (int) (space + 0.5);
	}

	public int getSpaceAfter() {
		return spaceAfter;
	}

	public void setLineHeight(float height) {
		lineHeight = (int) (height + 0.5);
	}

	public void setFirstLineIndent(float indent) {
		firstLineIndent = (int) (indent + 0.5);
	}

	public int getLineHeight() {
		return lineHeight;
	}

	@Override
	public int getWidth() {
		if (widthOverride <= 0) {
			return super.getWidth() + leftMargin + rightMargin;
		} else {
			return widthOverride;
		}
	}

	@Override
	public int getHeight() {
		if (heightOverride <= 0) {
			return super.getHeight() + topMargin + bottomMargin;
		} else {
			return heightOverride;
		}
	}

	public void setHeightOverride(int height) {
		heightOverride = height;
	}

	public void setWidthOverride(int widthOverride) {
		this.widthOverride = widthOverride;
	}

	public int getWidthOverride() {
		return widthOverride;
	}

	@Override
	public int getKind() {
		return KIND_COMPOSITE;
	}

	@Override
	public synchronized LineCursor cursorAtOffset(int widthOffset, int heightOffset) {
		heightOffset -= topMargin;
		if(heightOffset < 0){
			heightOffset = 0;
		}
		
		widthOffset -= leftMargin;
		if(widthOffset < 0){
			widthOffset = 0;
		}
		
		return super.cursorAtOffset(widthOffset, heightOffset);
	}

	protected ParagraphCursor newParagraphCursor(ListIterator<Line> lineItor,
			Line line, ListIterator<LayoutNode> itor, int widthOffset,
			int lengthOffset) {
		return new ParagraphCursor(lineItor, line, itor, widthOffset,
				lengthOffset);
	}

	@Override
	protected LineCursor createCursor(ListIterator lineItor, Line line,
			ListIterator itor, int widthOffset, int lengthOffset) {
		return newParagraphCursor(lineItor, line, itor, widthOffset,
				lengthOffset);
	}

	public class ParagraphCursor extends LineCursor {

		public ParagraphCursor(ListIterator<Line> lineItor, Line line,
				ListIterator<LayoutNode> itor, int widthOffset,
				int lengthOffset) {
			super(lineItor, line, itor, widthOffset, lengthOffset);
		}

		@Override
		public int getWidthOffset() {
			// Adds topMargin, the amount cursorAtOffset takes off heightOffset, since a line
			// cursor's width offset runs along that summed-height axis.
			return super.getWidthOffset() + topMargin;
		}
	}

	@Override
	protected synchronized void removeChildren() {
		super.removeChildren();
		cursor = null;
	}
}
