/*
 * Keeps a sequence of child layout nodes grouped into lines, and caches per-line and whole-layout
 * totals so that lookups by character offset or by vertical offset need no full recount. Each
 * line's width field and the layout's height are sums of child heights, lengths are sums of child
 * lengths, and the layout width is the widest child, held at -1 when stale and recomputed on
 * demand. cursorAt and cursorAtOffset walk the lines to build a LineCursor, and insertions,
 * removals, replacements and resizes then go through that cursor, which patches the line and
 * layout totals in place. Access locks on the layout instance, and a cursor detects changes made
 * through another cursor by comparing the totals it recorded.
 */
package com.lanrobex.office.powerpoint.view.layout;

import com.lanrobex.office.powerpoint.media.ObjectList;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.ListIterator;

import junit.framework.Assert;

public class CompositeLayout extends LayoutNode {

	/**
	 * Run count threshold that insert checks before splitting a line.
	 */
	public static final int MAX_CHILDREN = 100;

	/**
	 * One line of children; width is the sum of its runs' heights and length the sum of their
	 * lengths, kept current by cursor edits and checked by validate.
	 */
	protected static class Line {
		int width;
		int length;
		ObjectList<LayoutNode> runs = new ObjectList<LayoutNode>();

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append(Line.class.getSimpleName());
			int index = 0;
			for (LayoutNode text : runs) {
				sb.append("\n\t\t");
				sb.append(index++).append("-").append(text.toString());
			}
			return sb.toString();
		}
	}

	/**
	 * Never empty: the constructor and removeChildren each leave one Line, and remove drops a line
	 * only while more than one remains; both cursor lookups dereference the last line they visit.
	 */
	protected List<Line> lines;
	/**
	 * Widest child width, or -1 when getWidth must recount it.
	 */
	protected int width;
	/**
	 * Sum of all children's heights, equal to the sum of the lines' width fields.
	 */
	protected int height;
	protected int length;

	public CompositeLayout() {
		lines = new ObjectList<Line>();
		lines.add(new Line());
	}

	/**
	 * Finds the child covering heightOffset by summing line widths, then run heights within that
	 * line. Example: lines of width 10 and 20 with runs of height 4 and 8 in the second,
	 * heightOffset 15: line one ends at 10 and line two at 30, so line two is chosen; run 4 ends
	 * at 14 and run 8 at 22, so run 8 is chosen and the cursor starts at 14 just before it.
	 */
	public LineCursor cursorAtOffset(int widthOffset, int heightOffset) {
		synchronized (this) {
			int lengthOffset = 0;
			int width = 0;
			Line line = null;

			ListIterator<Line> lineItor = lines.listIterator();

			boolean lineFound = false;

			while (lineItor.hasNext()) {
				line = lineItor.next();
				if (line.width + width > heightOffset) {
					lineFound = true;
					break;
				}
				width += line.width;
				lengthOffset += line.length;
			}

			// Past the end the loop also added the last line, so its totals are taken back off to
			// point at that line's start.
			if (!lineFound) {
				width -= line.width;
				lengthOffset -= line.length;
			}

			LayoutNode lastItem = null;
			boolean nodeFound = false;
			int savedWidth = 0;

			ListIterator<LayoutNode> itor = line.runs.listIterator();

			while (itor.hasNext()) {
				lastItem = itor.next();
				savedWidth = lastItem.getHeight();

				int width2 = width + savedWidth;
				if (width2 > heightOffset) {
					nodeFound = true;
					break;
				}
				lengthOffset += lastItem.getLength();
				width = width2;
			}

			// Same back-off for an offset beyond the line's last run, so the previous() below
			// leaves that run next.
			if (!nodeFound && lastItem != null) {
				width -= savedWidth;
				lengthOffset -= lastItem.getLength();
			}

			// Steps back over the run next() just returned so the cursor sits before it; lineItor
			// stays just after line, which advance and retreat rely on.
			if (lastItem != null)
				itor.previous();

			return createCursor(lineItor, line, itor, width, lengthOffset);
		}
	}

	/**
	 * Factory hook so subclasses can return their own cursor type.
	 */
	protected LineCursor createCursor(ListIterator<Line> lineItor, Line line,
			ListIterator<LayoutNode> itor, int widthOffset, int lengthOffset) {
		return new LineCursor(lineItor, line, itor, widthOffset, lengthOffset);
	}

	/**
	 * Walks whole lines by length, then runs, stopping before the run that holds lengthOffset.
	 * Example: lines of length 5 and 3 with runs of length 2 and 1 in the second, lengthOffset 6:
	 * line one ends at 5, not past 6, so it is skipped; line two ends at 8 and is chosen; run 2
	 * would end at 7, past 6, so the cursor sits at offset 5 before it.
	 */
	public LineCursor cursorAt(int lengthOffset) {
		synchronized (this) {
			int width = 0;
			int offset = 0;
			Line line = null;

			ListIterator<Line> lineItor = lines.listIterator();

			while (lineItor.hasNext()) {
				line = lineItor.next();
				int end = offset + line.length;
				// The last line is always taken, so an offset at or beyond the total puts the
				// cursor at the end of that line.
				if (end > lengthOffset || !lineItor.hasNext()) {
					break;
				}
				offset = end;
				width += line.width;
			}

			ListIterator<LayoutNode> runItor = line.runs.listIterator();

			while (runItor.hasNext()) {
				LayoutNode item = runItor.next();

				int offset2 = offset + item.getLength();
				if (offset2 > lengthOffset) {
					runItor.previous();
					break;
				}
				offset = offset2;
				width += item.getHeight();
			}

			return createCursor(lineItor, line, runItor, width,
					offset);
		}
	}

	/**
	 * A position between two runs; lineIterator always sits just after line, so next() reaches the
	 * following line and two previous() calls reach the one before. current holds the node last
	 * returned by advance or retreat, and each edit clears it, so a further remove, replace or
	 * adjust needs a fresh move first.
	 */
	public class LineCursor implements NodeIterator {
		protected ListIterator<Line> lineIterator;
		protected Line line;
		protected ListIterator<LayoutNode> runIterator;

		/**
		 * Position between runs, in characters and in summed heights.
		 */
		protected int lengthPosition;
		protected int widthPosition;
		/**
		 * Start of the node last moved over, or -1 once an edit makes it stale; the getters throw
		 * then.
		 */
		protected int widthOffset = -1;
		protected int lengthOffset = -1;
		/**
		 * Size of the node last returned by advance, so an edit can take it back off the position;
		 * zero after retreat, which already sits before the node.
		 */
		protected int currentWidth = 0;
		protected int currentLength = 0;

		/**
		 * True after advance: the position lies after current, so edits that resize current also
		 * shift the position.
		 */
		protected boolean movedForward;

		/**
		 * Layout totals as this cursor last saw them; a change not made through this cursor makes
		 * them differ.
		 */
		protected int expectedWidth;
		protected int expectedLength;

		protected LayoutNode current = null;

		public LineCursor(ListIterator<Line> lineIterator, Line line, ListIterator<LayoutNode> runIterator, int widthPosition, int lengthPosition) {
			synchronized (CompositeLayout.this) {
				this.lineIterator = lineIterator;
				this.line = line;
				this.runIterator = runIterator;
				this.lengthPosition = lengthPosition;
				this.widthPosition = widthPosition;

				this.widthOffset = this.widthPosition;
				this.lengthOffset = this.lengthPosition;

				expectedWidth = height;
				expectedLength = length;
			}
		}

		/**
		 * Sums a line's runs from scratch; used only for the part split off.
		 */
		private void recomputeLine(Line line) {
			int width = 0;
			int length = 0;

			for (ListIterator<LayoutNode> itor = line.runs.listIterator(); itor
					.hasNext();) {
				LayoutNode item = itor.next();
				width += item.getHeight();
				length += item.getLength();
			}

			line.width = width;
			line.length = length;
		}

		/**
		 * Moves the runs that splitAt separates off into a new line inserted after the current
		 * one, and takes their totals off the old line so the layout totals stay unchanged; the
		 * cursor then points at the new line's first run.
		 */
		private void splitLine() {
			Line line2 = new Line();
			line2.runs = this.line.runs.splitAt(runIterator);

			recomputeLine(line2);

			this.line.width -= line2.width;
			this.line.length -= line2.length;

			line = line2;

			lineIterator.add(line2);

			runIterator = line2.runs.listIterator();
		}

		private void checkLengthVersion() {
			if (expectedLength != length)
				throw new ConcurrentModificationException();
		}

		private void checkWidthVersion() {
			if (expectedWidth != height)
				throw new ConcurrentModificationException();
		}

		/**
		 * Builds a fresh cursor at the same character position; its width state comes from a new
		 * walk, not from this cursor.
		 */
		@Override
		public NodeIterator copyIterator() {
			return cursorAt(lengthPosition);
		}

		@Override
		public void adjustLength(int deltaLength) {
			synchronized (CompositeLayout.this) {
				if (current == null)
					throw new IllegalStateException();

				if (movedForward)
					lengthPosition += deltaLength;

				currentWidth = currentLength = 0;
				widthOffset = lengthOffset = -1;

				line.length += deltaLength;
				expectedLength += deltaLength;

				length += deltaLength;

				current = null;
			}
		}

		@Override
		public void adjustSize(int flucturate, int deltaSize) {
			synchronized (CompositeLayout.this) {
				if (current == null)
					throw new IllegalStateException();

				if (movedForward)
					widthPosition += deltaSize;

				currentWidth = currentLength = 0;
				widthOffset = lengthOffset = -1;

				line.width += deltaSize;
				expectedWidth += deltaSize;

				height += deltaSize;

				if (flucturate != 0)
					width = -1;

				current = null;
			}
		}

		public void insert(LayoutNode item) {
			synchronized (CompositeLayout.this) {
				// A line grows to MAX_CHILDREN + 1 runs; the next insert not at the line's start
				// splits it at the cursor and lands in the new line.
				if (line.runs.size() > MAX_CHILDREN && runIterator.hasPrevious()) {
					splitLine();
				}

				Line line = this.line;

				// Adds before the next run, so the position moves past the new node.
				runIterator.add(item);

				int width = item.getHeight();
				int length = item.getLength();

				line.width += width;
				line.length += length;
				widthPosition += width;
				lengthPosition += length;

				widthOffset = lengthOffset = -1;
				current = null;

				CompositeLayout.this.height += width;

				// A stale width stays -1 for getWidth to recount; otherwise the new child can only
				// widen it.
				if (CompositeLayout.this.width >= 0) {
					CompositeLayout.this.width = Math.max(
							CompositeLayout.this.width, item.getWidth());

				}

				CompositeLayout.this.length += length;

				expectedWidth += width;
				expectedLength += length;
			}
		}

		@Override
		public void add(LayoutNode o) {
			insert(o);
		}

		@Override
		public LayoutNode current() {
			// advance then retreat returns the next node and leaves the position unchanged, with
			// movedForward false; at the end it fails as advance does.
			synchronized (CompositeLayout.this) {
				advance();
				return retreat();
			}
		}

		public void replaceCurrent(LayoutNode item) {
			synchronized (CompositeLayout.this) {
				if (current == null)
					throw new IllegalStateException();

				// Replaces the node last returned; the position drops the old node's size (zero
				// after retreat) and adds the new one's only when the position lies after it.
				runIterator.set(item);

				widthPosition -= currentWidth;
				lengthPosition -= currentLength;

				if (movedForward) {
					widthPosition += item.getHeight();
					lengthPosition += item.getLength();
				}

				currentWidth = currentLength = 0;
				widthOffset = lengthOffset = -1;

				int deltaLength = item.getLength() - current.getLength();

				line.length += deltaLength;
				expectedLength += deltaLength;

				length += deltaLength;

				int deltaWidth = item.getHeight() - current.getHeight();

				line.width += deltaWidth;
				expectedWidth += deltaWidth;

				height += deltaWidth;

				// The replaced node may have been the widest, so the width is recounted later.
				width = -1;

				current = null;
			}
		}

		@Override
		public int getLengthOffset() {
			// Throws ConcurrentModificationException if the layout length changed through another
			// cursor, and IllegalStateException after an edit cleared the offset.
			checkLengthVersion();

			int v = lengthOffset;
			if (v < 0)
				throw new IllegalStateException();

			return v;
		}

		@Override
		public int getWidthOffset() {
			checkWidthVersion();

			int v = widthOffset;
			if (v < 0)
				throw new IllegalStateException();

			return v;
		}

		public LayoutNode advance() {
			// Crosses to the next line once the current one is used up; the offsets record the
			// node's start before the position moves past it.
			synchronized (CompositeLayout.this) {
				if (!runIterator.hasNext()) {
					line = lineIterator.next();
					runIterator = line.runs.listIterator();
				}

				lengthOffset = lengthPosition;
				widthOffset = widthPosition;

				LayoutNode item = runIterator.next();

				int length = item.getLength();
				int width = item.getHeight();

				lengthPosition += length;
				widthPosition += width;

				currentLength = length;
				currentWidth = width;

				current = item;

				movedForward = true;

				return item;
			}
		}

		public LayoutNode retreat() {
			synchronized (CompositeLayout.this) {
				// At a line's start the first previous() returns the current line and the second
				// the line before, and next() returns that line again so lineIterator stays just
				// after it.
				if (!runIterator.hasPrevious()) {
					lineIterator.previous();
					lineIterator.previous();

					line = lineIterator.next();
					runIterator = line.runs.listIteratorAtEnd();
				}

				LayoutNode item = runIterator.previous();

				widthPosition -= item.getHeight();
				lengthPosition -= item.getLength();

				widthOffset = widthPosition;
				lengthOffset = lengthPosition;

				currentLength = currentWidth = 0;

				current = item;
				movedForward = false;

				return item;
			}
		}

		@Override
		public boolean hasNext() {
			synchronized (CompositeLayout.this) {
				// A later line counts even when the current line's runs are used up.
				return lineIterator.hasNext() || runIterator.hasNext();
			}
		}

		@Override
		public boolean hasPrevious() {
			synchronized (CompositeLayout.this) {
				boolean itor = runIterator.hasPrevious();
				// Steps back over the current line to ask whether a line precedes it, then
				// restores the iterator.
				if (!itor) {
					lineIterator.previous();
					itor = lineIterator.hasPrevious();
					lineIterator.next();
				}
				return itor;
			}
		}

		@Override
		public LayoutNode next() {
			return advance();
		}

		@Override
		public int nextIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public LayoutNode previous() {
			return retreat();
		}

		@Override
		public int previousIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void remove() {
			synchronized (CompositeLayout.this) {
				// Removes the node last returned and takes its size off the position, the line and
				// the layout totals.
				if (current == null)
					throw new IllegalStateException();

				runIterator.remove();

				widthPosition -= currentWidth;
				lengthPosition -= currentLength;
				currentLength = currentWidth = 0;
				widthOffset = lengthOffset = -1;

			int deltaLength = current.getLength();

			line.length -= deltaLength;
			expectedLength -= deltaLength;
			length -= deltaLength;

			int deltaHeight = current.getHeight();

			line.width -= deltaHeight;
			expectedWidth -= deltaHeight;
			height -= deltaHeight;

			width = -1;

			current = null;

			// Empty line
			if (line.runs.size() == 0 && lines.size() > 1) {
				// The empty line is dropped unless it is the only one; the cursor moves to the
				// start of the next line or, when none follows, to the end of the previous one,
				// keeping lineIterator just after line.
				lineIterator.remove();
				if (lineIterator.hasNext()) {
					line = lineIterator.next();
					runIterator = line.runs.listIterator();
				} else {
					line = lineIterator.previous();
					runIterator = line.runs.listIteratorAtEnd();
					lineIterator.next();
				}
			}
			}
		}

		@Override
		public void set(LayoutNode o) {
			replaceCurrent(o);
		}
	}

	/**
	 * Walks every child through a cursor from offset 0 and keeps the widest; called from getWidth,
	 * which holds the lock.
	 */
	private void recomputeWidth() {
		int widest = 0;

		LineCursor cursor = cursorAt(0);

		while (cursor.hasNext()) {
			LayoutNode l = cursor.advance();
			widest = Math.max(widest, l.getWidth());
		}

		width = widest;
	}

	@Override
	public int getWidth() {
		synchronized (this) {
			// -1 is set by removals, replacements, adjustSize with nonzero flucturate, and
			// ParagraphLayout.recomputeWidth.
			if (width < 0)
				recomputeWidth();
			return width;
		}
	}

	@Override
	public int getHeight() {
		synchronized (this) {
			return height;
		}
	}

	@Override
	public int getLength() {
		synchronized (this) {
			return length;
		}
	}

	@Override
	public int getKind() {
		return KIND_LINE;
	}

	@Override
	public void validate() {
		int lSum = 0;
		int hSum = 0;

		for (Line l : lines) {
			int lLSum = 0;
			int lHSum = 0;

			for (LayoutNode t : l.runs) {
				t.validate();

				lLSum += t.getLength();
				lHSum += t.getHeight();
			}

			Assert.assertEquals(lLSum, l.length);
			Assert.assertEquals(lHSum, l.width);

			lSum += lLSum;
			hSum += lHSum;
		}

		Assert.assertEquals(lSum, length);
		Assert.assertEquals(hSum, height);
	}

	@Override
	protected void removeChildren() {
		synchronized (this) {
			// Leaves one empty Line and zero totals, like a new layout.
			for (ListIterator<Line> ittr = lines.listIterator(); ittr.hasNext();) {
				ittr.next().runs.clear();
			}
			lines.clear();
			lines.add(new Line());
			width = height = length = 0;
		}
	}

	@Override
	public NodeIterator iteratorAt(int lengthOffset) {
		return cursorAt(lengthOffset);
	}

	@Override
	public NodeIterator iteratorAtOffset(int widthOffset, int heightOffset) {
		return cursorAtOffset(widthOffset, heightOffset);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getSimpleName());
		// getWidth may recount the width here.
		sb.append(" [").append("Length = ").append(length).append(',')
				.append("Width = ").append(getWidth()).append(',')
				.append("Height = ").append(getHeight()).append(',').append("]");
		int i = 0;
		for (Line line : lines) {
			sb.append("\n\t").append(i++).append("-").append(line.toString());
		}

		return sb.toString();
	}
}
