/*
 * Lays a Word document out into pages and draws them stacked top to bottom on one scaled canvas,
 * with drag panning, flinging, D-pad scrolling and double-tap zoom. setGraphics must be called
 * before setDocument, which builds the content layout and page renderer. layoutPages then collects
 * each section's elements and splits them into PageBlocks, and sets the fit-to-width scale. onDraw
 * reads the shared pages list under its lock while layoutPages fills it. Touch and key input
 * change the scroll position and scale, and every scroll passes through the clamping scrollTo.
 */
package com.lanrobex.sdk.word.demo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.VelocityTrackerCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.lanrobex.office.crypto.SdkValidator;
import com.lanrobex.office.gesture.zoom.ScaleDetector;
import com.lanrobex.sdk.word.demo.common.SectionTable;
import com.lanrobex.sdk.word.demo.office.layout.ContentLayout;
import com.lanrobex.sdk.word.demo.office.layout.ContextInfo;
import com.lanrobex.sdk.word.demo.office.layout.WordGraphicsContext;
import com.lanrobex.sdk.word.demo.office.layout.LayoutSlice;
import com.lanrobex.sdk.word.demo.office.layout.PageMargins;
import com.lanrobex.sdk.word.demo.office.layout.PageRenderer;
import com.lanrobex.sdk.word.demo.office.layout.PageSize;
import com.lanrobex.sdk.word.demo.office.layout.PageSpace;
import com.lanrobex.sdk.word.demo.office.layout.RowLayoutBuilder;
import com.lanrobex.sdk.word.demo.office.query.ElementSelector;
import com.lanrobex.sdk.word.demo.office.word.model.RenderContext;
import com.lanrobex.sdk.word.demo.office.word.model.parts.LayoutSource;
import com.lanrobex.sdk.word.demo.office.word.model.parts.SectionProperties;
import com.lanrobex.sdk.word.demo.office.word.model.parts.WordDocument;
import com.lanrobex.sdk.word.demo.office.word.render.elements.DocumentElement;
import com.lanrobex.sdk.word.demo.office.word.render.elements.ElementCursor;
import com.lanrobex.sdk.word.demo.office.word.render.elements.PageBlock;
import com.lanrobex.sdk.word.demo.office.word.render.elements.PageBreak;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnDoubleTapListener so the GestureDetector built in each constructor reports double
 * taps to onDoubleTap, while single-tap confirmations are left unhandled.
 */
public class OlivePageView extends View implements
		android.view.GestureDetector.OnDoubleTapListener {
	/**
	 * Made focusable so onKeyDown receives D-pad keys; the platform's scaled minimum and maximum
	 * fling velocities read here decide in ACTION_UP whether a fling starts and how fast it may
	 * go.
	 */
	public OlivePageView(Context context) {
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setBackgroundColor(Color.LTGRAY);

		paint.setColor(Color.BLACK);

		scroller = new Scroller(context);
		final ViewConfiguration configuration = ViewConfiguration
				.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

		initScaleDetector();

		gestureListener = new GestureDetector.SimpleOnGestureListener();
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setOnDoubleTapListener(this);
	}

	/**
	 * Performs the same setup as the single-argument constructor, for inflation from XML with
	 * attributes.
	 */
	public OlivePageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setBackgroundColor(Color.LTGRAY);

		paint.setColor(Color.BLACK);

		scroller = new Scroller(context);
		final ViewConfiguration configuration = ViewConfiguration
				.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

		initScaleDetector();

		gestureListener = new GestureDetector.SimpleOnGestureListener();
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setOnDoubleTapListener(this);
	}

	// a list of all content in order
	final List<DocumentElement> elements = new ArrayList<DocumentElement>();
	/**
	 * Finished pages in document order. It is also the lock that layoutPages and onDraw
	 * synchronize on, and its size feeds the vertical scroll-bar callbacks.
	 */
	final List<PageBlock> pages = new ArrayList<PageBlock>();

	private ContentLayout layoutContext;

	WordGraphicsContext graphicsContext;
	RenderContext document;
	private WordDocument wordDocument;
	PageRenderer renderer;
	PageSpace pageBounds;
	Paint paint = new Paint();
	/**
	 * Set by layoutPages after layout; scale maps this width to the screen, and it is the base for
	 * page centering and the horizontal scroll limit.
	 */
	int maxPageWidth; // max for all pages

	/*
	 * Indicates whether the document is being laid out. Drawing is skipped
	 * while this is true.
	 */
	private boolean layingOut = true;

	// Backbuffer
	private Bitmap backBuffer;

	// Events
	ScaleDetector scaleDetector;

	// For dragging
	boolean dragging = false;
	/**
	 * -1 means no pointer is tracked; otherwise this holds the pointer id, not its index, whose
	 * moves drive panning.
	 */
	int activePointerId = -1;
	float lastTouchX;
	float lastTouchY;
	VelocityTracker velocityTracker;

	// For Fling/scroll
	Scroller scroller;
	private int minFlingVelocity;
	private int maxFlingVelocity;

	// Zoom
	float scale;
	/**
	 * Scale at which the widest page fills the view width; onDoubleTap toggles between this and a
	 * zoomed-in scale.
	 */
	private float fitScale;
	/**
	 * Multiplies fitScale on a double tap; the result is still capped at 3.
	 */
	private static float doubleTapZoom = 2.5f;

	PointF tapContentPoint; // Coordinates of content where the last tap took
	// place. Used for double tap zoom

	PointF tapPoint; // Coordinates of the screen where the last tap took
	// place, in screen coordinates

	private int contentHeight;

	GestureDetector.SimpleOnGestureListener gestureListener;
	GestureDetector gestureDetector;

	// --------------------------------------------------------------------------
	// Method implementation
	// --------------------------------------------------------------------------

	/**
	 * Lay out section into pages.
	 * 
	 * @param section
	 *            Properties of the section.
	 * @param sectionNum
	 *            Number of this section, zero-based.
	 * @param pageNum
	 *            Number of the first page in this section.
	 * @param from
	 *            The text position at which this section starts.
	 * @param to
	 *            The text position at which this section ends.
	 * @param elementNo
	 *            The element at which layout begins.
	 * @return The element at which layout stopped.
	 */
	private int layoutSection(final SectionProperties section,
			final int sectionNum, int pageNum, int from, int to, int elementNo) {
		// Size and margins come from the section's properties, so every page of one section shares
		// them.
		PageSize size = getPageSize(section);
		PageMargins margins = getMargins(section);

		PageBlock currentPage = null;
		// A Canvas with no bitmap is enough, because headers and footers are only measured during
		// layout.
		Canvas canvas = new Canvas();
		WordGraphicsContext.setCanvas(canvas);

		// Build pages for this section
		for (; elementNo < elements.size() && from <= to; elementNo++) {
			// Pages are opened lazily, so if the loop body never runs (no elements left, or from
			// already past to) the section adds no page.
			if (currentPage == null) {
				currentPage = new PageBlock(sectionNum, pageNum, from, size,
						margins);
				// Header and footer heights are measured and stored on the page before any element
				// is added to it.
				measurePage(sectionNum, canvas, currentPage, pageNum);
				pageNum++;
			}

			final DocumentElement element = elements.get(elementNo);
			final boolean addToNewPage = currentPage.addElement(element,
					elements, elementNo);

			if (addToNewPage) { // next element is moved to a new page
				// A split element counts as consumed in full, so the new page starts at the
				// position after it; a deferred element is not counted because it will be placed
				// again.
				if (currentPage.isElementSplit()
						&& !currentPage.isElementDeferred()) {
					from += elements.get(elementNo).getLength();
				}
				// A page break or a deferred element must be placed again on the new page, so the
				// index steps back before the loop's increment: at elementNo 7 it becomes 6, and
				// the loop retries 7.
				if (element instanceof PageBreak
						|| currentPage.isElementDeferred()) {
					elementNo--; // redo same element in new page
				}
				pages.add(currentPage);

				// start a blank new page
				currentPage = new PageBlock(sectionNum, pageNum, from, size,
						margins);
				measurePage(sectionNum, canvas, currentPage, pageNum);
				pageNum++;
				// Skips the length update and end check, which apply only to an element placed on
				// the current page.
				continue;
			}

			// done once the page passes the end of the section
			from += element.getLength();

			// The section is done once this page reaches the section's last position. The returned
			// index is the element after the one just placed.
			if (currentPage.endPosition - 1 >= to) {
				pages.add(currentPage);
				return elementNo + 1;
			}
		}

		// Reached when the elements run out or from passes to; the partly filled last page is kept
		// unless no page was opened.
		if (currentPage != null) {
			pages.add(currentPage);
		}

		// The loop has already incremented past the last element handled, so this is the next
		// element to lay out, or elements.size() when all were used.
		return elementNo;
	}

	private int computeMaxPageWidth(List<PageBlock> pages) {
		// Starting at 0 means an empty page list gives a width of 0.
		int max = 0;
		for (PageBlock page : pages) {
			max = Math.max(max, page.size.width);
		}
		return max;

	}

	private PageMargins getMargins(final SectionProperties section) {
		// Each side is an integer section property, -1 when absent (0 for the header and footer
		// distances), converted to pixels by WordGraphicsContext.
		final int left = (int) WordGraphicsContext.toPixels(section.getInt(306, -1));
		final int top = (int) WordGraphicsContext.toPixels(section.getInt(304, -1));
		final int right = (int) WordGraphicsContext.toPixels(section.getInt(307, -1));
		final int bottom = (int) WordGraphicsContext.toPixels(section.getInt(305, -1));
		final int header = (int) WordGraphicsContext.toPixels(section.getInt(310, 0));
		final int footer = (int) WordGraphicsContext.toPixels(section.getInt(309, 0));

		return new PageMargins(left, top, right, bottom, header, footer);
	}

	private void measurePage(int sectionNum, Canvas canvas, PageBlock block,
			int pageNum) {
		// Measurement runs on a saved canvas state, and restoreToCount discards any transform the
		// header and footer calls leave, so the next page's measurement starts from the same
		// state.
		int count = canvas.save();
		int headerHeight = block.drawHeader(canvas, graphicsContext,
				(LayoutSource) document, sectionNum, pageNum, true /* measureOnly */);
		int footerHeight = block.drawFooter(canvas, graphicsContext,
				(LayoutSource) document, sectionNum, pageNum, true /* measureOnly */);
		canvas.restoreToCount(count);

		block.setHeaderFooterHeights(headerHeight, footerHeight);
	}

	private void handlePointerUp(final MotionEvent event) {
		// Decodes the index of the pointer that left from the action's index bits; only the
		// tracked pointer needs handling.
		final int activePointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int pointerId = event.getPointerId(activePointerIndex);
		if (pointerId == activePointerId) {
			// This was our active pointer going up. Choose a new
			// action pointer and adjust accordingly.
			final int newPointerIndex = activePointerIndex == 0 ? 1 : 0;
			// The remaining pointer takes over: when index 0 lifts, index 1 becomes active,
			// otherwise index 0. Its position becomes the new drag origin, so the next move does
			// not jump.
			lastTouchX = event.getX(newPointerIndex);
			lastTouchY = event.getY(newPointerIndex);
			activePointerId = event.getPointerId(newPointerIndex);

			// Samples from the old pointer are dropped, so a later fling reflects only the new
			// pointer.
			if (velocityTracker != null) {
				velocityTracker.clear();
			}
		}
	}

	private void collectElements(SectionProperties section, int startElement,
			int endElement) {
		PageSize size = getPageSize(section);
		PageMargins margins = getMargins(section);

		RowLayoutBuilder layoutBuilder = new RowLayoutBuilder();
		layoutBuilder.setLayout(layoutContext);
		// Rows are as wide as the section's page width minus its left and right margins.
		layoutBuilder.setWidth(size.width - margins.left - margins.right);
		layoutBuilder.setGraphics(graphicsContext);
		layoutContext.setRowBuilder(layoutBuilder);

		// The range start..end is inclusive, so the count is end - start + 1; for example, 10..19
		// gives 10.
		layoutContext.prepare(startElement, endElement - startElement + 1);
		layoutContext.reset();

		// Lay out row by row
		int element = startElement;
		// Each layoutRow call returns a slice whose length advances the position, and rows are
		// appended to the layout in order.
		while (element <= endElement) {
			final LayoutSlice slice = layoutBuilder.layoutRow(element, element,
					endElement + 1);
			final int length = slice.getLength();
			layoutContext.addRow(slice.getRow(), length);
			element += length;
		}

		// Collect the laid-out elements in order
		element = startElement;
		// A second pass over the same range takes the first element found at each position; an
		// empty result stops the walk early.
		while (element <= endElement) {
			final List<ElementCursor> children = layoutContext.findElements(
					element, new ElementSelector());
			if (children.isEmpty()) {
				break;
			}

			final ElementCursor layoutElement = children.get(0);
			final DocumentElement documentElement = layoutElement.next();
			elements.add(documentElement);
			element += documentElement.getLength();
		}
	}

	private PageSize getPageSize(final SectionProperties section) {
		// Width and height are section properties, -1 when absent, converted to pixels.
		final int width = (int) WordGraphicsContext.toPixels(section.getInt(303, -1));
		final int height = (int) WordGraphicsContext.toPixels(section.getInt(302, -1));
		return new PageSize(width, height);
	}

	/* ---------- Getters and setters ---------- */

	private void allocateBackBuffer(int width, int height) {
		// RGB_565 uses two bytes per pixel and has no alpha channel.
		backBuffer = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
	}

	public PageBlock getPage(int position) {
		// Throws IndexOutOfBoundsException for positions outside 0..getPageCount()-1.
		return pages.get(position);
	}

	void initScaleDetector() {
		scaleDetector = new ScaleDetector(getContext(), new ScaleListener(this));
	}

	// Fling
	void fling(int velocityX, int velocityY) {
		// Starts from the current scroll and bounds the animation to 0..maxScrollX and
		// 0..maxScrollY; invalidate leads to a draw, which calls computeScroll to step the
		// animation.
		scroller.fling(getScrollX(), getScrollY(), velocityX, velocityY, 0,
				maxScrollX(), 0, maxScrollY());
		invalidate();
	}

	public void setGraphics(WordGraphicsContext graphics, PageSpace bounds) {
		// A null context is rejected here because setDocument and layout use it.
		if (graphics == null) {
			throw new NullPointerException();
		}
		this.graphicsContext = graphics;
		// Fixes the context's own scale at 0.6, separate from the view's zoom scale.
		this.graphicsContext.setScale(0.6f);
		this.pageBounds = bounds;
	}

	public void setDocument(RenderContext doc) {
		// Enforces that setGraphics is called before this method.
		if (this.graphicsContext == null) {
			throw new NullPointerException(
					"Graphics context and bounds must be set.");
		}
		document = doc;
		// The model must be a WordDocument, since layoutPages reads its section table and section
		// store.
		wordDocument = (WordDocument) document.getDocument();

		layoutContext = new ContentLayout(document, wordDocument,
				new RowLayoutBuilder(), null, true);

		ContextInfo ctxInfo = new ContextInfo(null, null);
		// The context info's license value is the result of SdkValidator's check against this
		// app's package name.
		ctxInfo.setLicense(SdkValidator.verifySdkKey(getContext().getPackageName()));
		renderer = new PageRenderer(ctxInfo, this.graphicsContext,
				layoutContext, wordDocument, doc, false);
	}

	public int getPageCount() {
		return pages.size();
	}

	public void layoutPages() {
		// Drawing is suppressed until layout finishes, and holding the pages lock keeps onDraw
		// from iterating a half-built list.
		layingOut = true;
		synchronized (pages) {
			pages.clear();
			elements.clear();

			SectionTable secTable = this.wordDocument
					.getSectionTable();
			// pos is the text position used to look up each section's properties, and pageNo is
			// the next page number, which a section may restart.
			int pos = 0;
			int pageNo = 1;
			int elementNo = 0;
			// Layout each section on a new page
			for (int i = 0; i < secTable.getSectionCount(); i++) {
				final SectionProperties section = (SectionProperties) ((WordDocument) document
						.getDocument()).getSectionStore().findAt(pos);
				// A value other than -1 restarts numbering; for example, 5 makes the section's
				// first page number 5.
				final int pgNoStart = section.getInt(311, -1);
				if (pgNoStart != -1) {
					pageNo = pgNoStart;
				}
				int pageCount = pages.size();
				// The first section starts at position and element 0; later sections start one
				// past the previous section's end.
				if (i == 0) {
					collectElements(section, 0, secTable.getSectionEnd(i));
					elementNo = layoutSection(section, i, pageNo, 0,
							secTable.getSectionEnd(i), 0);
				} else {
					collectElements(section, secTable.getSectionEnd(i - 1) + 1,
							secTable.getSectionEnd(i));
					// layoutSection returns the index of the element after the last one it placed,
					// so the next section resumes there.
					elementNo = layoutSection(section, i, pageNo,
							secTable.getSectionEnd(i - 1) + 1,
							secTable.getSectionEnd(i), elementNo);
				}
				// Advances numbering by the pages this section produced; for example, starting at
				// 3 with 4 new pages gives 7.
				pageNo += pages.size() - pageCount;
				pos = secTable.getSectionEnd(i) + 1;
			}
		}
		this.layingOut = false;
		// Computed after layout, so centering and scroll limits use the widest page.
		maxPageWidth = computeMaxPageWidth(pages);

		// Zoom to fit
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		// The view's context must be an Activity for the display lookup above. For example, a
		// 1080-pixel display and an 816-pixel page give a scale of about 1.32.
		fitScale = scale = (displayMetrics.widthPixels / (float) maxPageWidth);
	}

	/* ---------- Overrides ---------- */

	@Override
	protected int computeHorizontalScrollExtent() {
		// Constant values here mean the horizontal scroll bar does not track the scroll position.
		return 1;
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return 1;
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return 1;
	}

	@Override
	public void computeScroll() {
		// Called during draws; while the scroller is animating, it moves to the new position and
		// posts another frame.
		if (scroller.computeScrollOffset()) {
			int oldX = getScrollX();
			int oldY = getScrollY();
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();

			// The view moves only on a real change, and the overridden scrollTo clamps the
			// position.
			if (x != oldX || y != oldY) {
				scrollTo(x, y);
				onScrollChanged(x, y, oldX, oldY);
			}
			awakenScrollBars();

			// Keep on drawing until the animation has
			// finished.
			postInvalidate();
		}
	}

	@Override
	protected int computeVerticalScrollExtent() {
		// Extent, offset and range all equal the page count, so the vertical scroll bar does not
		// track the scroll position.
		return pages.size();
	}

	@Override
	protected int computeVerticalScrollOffset() {
		return pages.size();
	}

	@Override
	protected int computeVerticalScrollRange() {
		return pages.size();
	}

	int maxScrollX() {
		// This is the scaled widest page minus the view width, floored at 0; for example, 816 at
		// scale 2 in a 1080-wide view gives 552.
		final int max = (int) (maxPageWidth * scale - getWidth());
		return max > 0 ? max : 0;
	}

	int maxScrollY() {
		// Find the total height of all pages
		contentHeight = 0;
		for (PageBlock page : pages) {
			contentHeight += page.size.height;
		}

		// For example, three 1056-pixel pages at scale 0.5 in a 1200-pixel view give 1584 - 1200 =
		// 384.
		final int max = (int) (contentHeight * scale - getHeight());
		return max > 0 ? max : 0;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		tapPoint = new PointF(e.getX(), e.getY());
		// Converts the tap to unscaled content coordinates, so the same content point can be put
		// back under the finger after zooming.
		tapContentPoint = new PointF((getScrollX() + tapPoint.x) / scale,
				(getScrollY() + tapPoint.y) / scale);

		// At fit scale the view zooms in by 2.5; at any other scale it returns to fit.
		float zoom = scale == fitScale ? scale * doubleTapZoom : fitScale;
		// Clamped to at most 3 and at least the scale that fits the widest page to the view; for
		// example, fit 1.32 × 2.5 = 3.3 becomes 3.
		if (zoom > 3f) {
			zoom = 3f;
		} else if (zoom < ((float) getWidth() / maxPageWidth)) {
			zoom = (float) getWidth() / maxPageWidth;
		}
		scale = zoom;

		// Scrolling to the content point times the new scale, minus the tap's screen offset, keeps
		// the tapped content under the finger; scrollTo then clamps the result.
		float newScrollX = tapContentPoint.x * scale;
		float newScrollY = tapContentPoint.y * scale;
		scrollTo((int) (newScrollX - tapPoint.x),
				(int) (newScrollY - tapPoint.y));

		invalidate();
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final int width = getWidth();
		final int height = getHeight();

		// Nothing is drawn before the view has a size.
		if (width <= 0 || height <= 0)
			return;

		// The back buffer is created to match the view, and a stale one is recycled before
		// reallocation.
		if (backBuffer == null) {
			backBuffer = Bitmap.createBitmap(width, height,
					Bitmap.Config.RGB_565);
		} else if (backBuffer.getWidth() != width
				|| backBuffer.getHeight() != height) {
			backBuffer.recycle();
			allocateBackBuffer(width, height);
		}

		canvas.drawColor(Color.LTGRAY);

		// Set global scale and render.
		canvas.scale(scale, scale);
		// Points WordGraphicsContext's static canvas at this canvas, which layoutSection otherwise
		// replaces with its measuring canvas.
		WordGraphicsContext.setCanvas(canvas);

		// Skip rendering while the pages are being laid out.
		if (layingOut) {
			return;
		}

		synchronized (pages) {
			for (PageBlock page : pages) {
				// Center pages narrower than the widest page.
				final int count = canvas.save();
				// For example, a 612-wide page beside an 816-wide maximum shifts 102 unscaled
				// units right.
				canvas.translate((maxPageWidth - page.size.width) / 2, 0);

				page.render(canvas, renderer, false);

				// Restoring removes only the centering shift, so the following translate
				// accumulates page heights and stacks the pages top to bottom.
				canvas.restoreToCount(count);

				canvas.translate(0, page.size.height);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// D-pad keys pan 20 pixels per press through scrollBy, which reaches the clamping
		// scrollTo; the event is still passed to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			scrollBy(0, -20);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			scrollBy(0, 20);
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			scrollBy(-20, 0);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			scrollBy(20, 0);
			break;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Resets zoom so the widest page fits the new width, which drops any double-tap zoom.
		fitScale = scale = ((float) w / maxPageWidth);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {

		// add event to velocity
		if (velocityTracker == null) {
			// The tracker is obtained lazily on the first event and released on up or cancel.
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int pointerIndex;
		// Masking removes the pointer index bits, so secondary pointer events match
		// ACTION_POINTER_UP.
		final int action = event.getAction() & MotionEvent.ACTION_MASK;

		// add event to scale detector
		scaleDetector.onTouchEvent(event);

		// add event to gesture detector
		gestureDetector.onTouchEvent(event);

		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			if (dragging) {
				// The index is looked up again because pointer indices shift as pointers come and
				// go.
				pointerIndex = MotionEventCompat.findPointerIndex(event,
						activePointerId);
				final float x = MotionEventCompat.getX(
						event, pointerIndex);
				final float y = MotionEventCompat.getY(
						event, pointerIndex);

				// Calculate new focus
				final int dx = (int) (lastTouchX - x);
				final int dy = (int) (lastTouchY - y);

				// Assign the new focus
				lastTouchX = x;
				lastTouchY = y;

				// scroll by panning distance
				scrollBy(dx, dy);
			}
			break;
		}

		case MotionEvent.ACTION_DOWN: {
			// A new touch stops any running fling and records the first pointer as the drag
			// origin.
			dragging = true;

			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			final float x = event.getX();
			final float y = event.getY();
			lastTouchX = x;
			lastTouchY = y;
			activePointerId = MotionEventCompat.getPointerId(event, 0);
			break;
		}

		case MotionEvent.ACTION_UP: {
			// fling if velocity is sufficient
			if (!dragging)
				return true;

			final VelocityTracker tracker = velocityTracker;
			// Velocity is in pixels per second, capped at maxFlingVelocity.
			tracker.computeCurrentVelocity(1000, maxFlingVelocity);
			int velocityX = (int) VelocityTrackerCompat.getXVelocity(tracker,
					activePointerId);
			int velocityY = (int) VelocityTrackerCompat.getYVelocity(tracker,
					activePointerId);

			// Each axis is kept only if it reaches the minimum fling velocity, and no fling starts
			// when neither does; velocities are negated because scrolling runs opposite to the
			// finger.
			if (Math.abs(velocityX) >= minFlingVelocity
					&& Math.abs(velocityY) >= minFlingVelocity) {
				fling(-velocityX, -velocityY);
			} else if (Math.abs(velocityX) < minFlingVelocity
					&& Math.abs(velocityY) >= minFlingVelocity) {
				fling(0, -velocityY);
			} else if (Math.abs(velocityX) >= minFlingVelocity
					&& Math.abs(velocityY) < minFlingVelocity) {
				fling(-velocityX, 0);
			}

			// free stuff up
			activePointerId = -1;
			dragging = false;
			if (velocityTracker == null)
				return true;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}

		// Ends the drag like ACTION_UP but never flings.
		case MotionEvent.ACTION_CANCEL: {
			if (!dragging)
				return true;

			activePointerId = -1;
			dragging = false;
			if (velocityTracker == null)
				return true;
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		}

		case MotionEvent.ACTION_POINTER_UP: {
			handlePointerUp(event);
			break;
		}

		}

		return true;
	}

	/**
	 * Every scroll, including scrollBy, fling steps and double-tap zoom, is clamped to
	 * 0..maxScrollX and 0..maxScrollY; for example, x = -50 becomes 0.
	 */
	@Override
	public void scrollTo(int x, int y) {

		// keep scrolling within constraints
		super.scrollTo(Math.min(maxScrollX(), Math.max(0, x)),
				Math.min(maxScrollY(), Math.max(0, y)));
	}
}
