package com.lanrobex.sdk.word.demo.office.word.render.elements;

import android.graphics.Canvas;

import com.lanrobex.sdk.word.demo.office.layout.WordGraphicsContext;
import com.lanrobex.sdk.word.demo.office.layout.PageMargins;
import com.lanrobex.sdk.word.demo.office.layout.PageRenderer;
import com.lanrobex.sdk.word.demo.office.layout.PageSize;
import com.lanrobex.sdk.word.demo.office.word.model.parts.LayoutSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A page being filled: laid-out elements stacked in its body, which runs between the top and
 * bottom margins, pushed in by a header or footer taller than its margin.
 */
public class PageBlock {
	public final int sectionNo;
	public final int pageNo;
	public final int startPosition;
	public final PageSize size;
	public final PageMargins margins;
	/**
	 * The text position after the last element placed.
	 */
	public int endPosition;

	private final List<DocumentElement> placed = new ArrayList<DocumentElement>();
	private final List<Integer> offsets = new ArrayList<Integer>();
	private int used;
	private int headerHeight;
	private int footerHeight;
	private boolean split;
	private boolean deferred;

	public PageBlock(int sectionNo, int pageNo, int startPosition, PageSize size, PageMargins margins) {
		this.sectionNo = sectionNo;
		this.pageNo = pageNo;
		this.startPosition = startPosition;
		this.endPosition = startPosition;
		this.size = size;
		this.margins = margins;
	}

	private int bodyTop() {
		return Math.max(margins.top, margins.header + headerHeight);
	}

	private int bodyBottom() {
		return Math.min(size.height - margins.bottom, size.height - margins.footer - footerHeight);
	}

	/**
	 * Places the element, or the part of it that fits, in the body. Returns true when the page is
	 * full: the element was split (its first part placed and the rest put after it in elements),
	 * or deferred to the next page; or it is a page break that does not start the page. A page
	 * break that starts the page is placed. An element that neither fits nor splits on an empty
	 * page is placed all the same, cut off at the bottom.
	 */
	public boolean addElement(DocumentElement element, List<DocumentElement> elements, int index) {
		split = false;
		deferred = false;
		if (element instanceof PageBreak) {
			if (element.position == startPosition) {
				place(element);
				return false;
			}
			return true;
		}
		int room = bodyBottom() - bodyTop() - used;
		if (element.getHeight() <= room) {
			place(element);
			return false;
		}
		DocumentElement[] parts = element.split(room, placed.isEmpty());
		if (parts == null) {
			if (placed.isEmpty()) {
				place(element);
				return false;
			}
			deferred = true;
			return true;
		}
		elements.set(index, parts[0]);
		elements.add(index + 1, parts[1]);
		place(parts[0]);
		split = true;
		return true;
	}

	private void place(DocumentElement element) {
		placed.add(element);
		offsets.add(used);
		used += element.getHeight();
		endPosition = element.position + element.getLength();
	}

	public boolean isElementSplit() {
		return split;
	}

	public boolean isElementDeferred() {
		return deferred;
	}

	public void setHeaderFooterHeights(int headerHeight, int footerHeight) {
		this.headerHeight = headerHeight;
		this.footerHeight = footerHeight;
	}

	/**
	 * Lays out the section's header for this page and, unless measureOnly, draws it at the header
	 * distance from the top. Returns its height.
	 */
	public int drawHeader(Canvas canvas, WordGraphicsContext graphics, LayoutSource source, int sectionNo, int pageNo,
			boolean measureOnly) {
		return drawStory(canvas, graphics, source.getHeader(sectionNo), pageNo, false, measureOnly);
	}

	/**
	 * Lays out the section's footer for this page and, unless measureOnly, draws it ending at the
	 * footer distance from the bottom. Returns its height.
	 */
	public int drawFooter(Canvas canvas, WordGraphicsContext graphics, LayoutSource source, int sectionNo, int pageNo,
			boolean measureOnly) {
		return drawStory(canvas, graphics, source.getFooter(sectionNo), pageNo, true, measureOnly);
	}

	private int drawStory(Canvas canvas, WordGraphicsContext graphics, List<DocumentElement> story, int pageNo,
			boolean bottom, boolean measureOnly) {
		List<DocumentElement> laid = new ArrayList<DocumentElement>();
		int height = 0;
		for (DocumentElement element : story) {
			DocumentElement laidOut = element.layout(size.width - margins.left - margins.right, graphics, pageNo);
			laid.add(laidOut);
			height += laidOut.getHeight();
		}
		if (!measureOnly) {
			int y = bottom ? size.height - margins.footer - height : margins.header;
			for (DocumentElement element : laid) {
				int count = canvas.save();
				canvas.translate(margins.left, y);
				element.draw(canvas);
				canvas.restoreToCount(count);
				y += element.getHeight();
			}
		}
		return height;
	}

	/**
	 * Draws the elements placed in the body.
	 */
	public void drawBody(Canvas canvas) {
		int top = bodyTop();
		for (int i = 0; i < placed.size(); i++) {
			int count = canvas.save();
			canvas.translate(margins.left, top + offsets.get(i));
			placed.get(i).draw(canvas);
			canvas.restoreToCount(count);
		}
	}

	/**
	 * Draws the page from the canvas origin; a page printed gets no frame.
	 */
	public void render(Canvas canvas, PageRenderer renderer, boolean printing) {
		renderer.render(canvas, this, printing);
	}
}
