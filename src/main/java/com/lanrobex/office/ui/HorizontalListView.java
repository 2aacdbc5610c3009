/*
 * Shows adapter items side by side in one row and scrolls them horizontally, keeping only the
 * children that overlap the view. scrollX is the target scroll position, moved by a Scroller for
 * flings and smoothScrollTo. Each onLayout clamps it, shifts by the change since previousScrollX,
 * moves children that left the screen into a recycler queue, adds adapter views at both edges and
 * lays them out again. startIndex is one before the first shown item and endIndex one past the
 * last; data changes are applied in the next layout.
 */
package com.lanrobex.office.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * <p/>
 * A horizontal list view.<br/>
 * Allows horizontal scrolling only, placing elements in a single row.<br/>
 * <p/>
 * Children are added and removed only when they move onto or off the screen;
 * the view is backed by a list adapter.
 */
public class HorizontalListView extends AdapterView {
	public boolean enabled = true;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		resetState();
	}

	protected int previousScrollX;
	AdapterView.OnItemLongClickListener onItemLongClickListener;
	AdapterView.OnItemClickListener onItemClickListener;
	AdapterView.OnItemSelectedListener onItemSelectedListener;
	private GestureDetector gestureDetector;
	protected Scroller scroller;
	protected int scrollX;

	/**
	 * Runs from the constructor and on every reset. maxScrollX stays at Integer.MAX_VALUE until
	 * fillToRight measures the last adapter item.
	 */
	private synchronized void resetState(){
		startIndex = -1;
		endIndex = 0;
		leftOffset = 0;
		previousScrollX = 0;
		scrollX = 0;
		maxScrollX = Integer.MAX_VALUE; // a big value
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), gestureListener);
	}

	private int leftOffset = 0;
	private Queue<View> recycler = new LinkedList<View>();

	int startIndex = -1;

	private int endIndex = 0;

	private int maxScrollX = Integer.MAX_VALUE; // see onLayout.

	private void fillToRight(int right,  int xOffset) {
		// Adds views at the end while the next slot's left edge, right + xOffset, is still inside
		// the width. Recycled views are passed to the adapter for reuse.
		while (right + xOffset < getWidth() && endIndex < adapter.getCount()) {
			View child = adapter.getView(endIndex, recycler.poll(), this);
			addAndMeasureChild(child, -1);
			right += child.getMeasuredWidth();
			
			
			if (endIndex == adapter.getCount() - 1) {
				// Content end in scroll coordinates minus the view width: previousScrollX 0, last
				// right edge 1500 and width 1000 give maxScrollX 500. Content narrower than the
				// view clamps to 0.
				maxScrollX = previousScrollX + right - getWidth();
			}

			if (maxScrollX < 0) {
				maxScrollX = 0;
			}

			endIndex++;

		}

	}

	private DataSetObserver dataSetObserver = new DataSetObserver() {

		// Defers the reset to onLayout so the scroll position survives; onInvalidated resets at
		// once, scrollX included.
		public void onChanged() {
			synchronized (HorizontalListView.this) {
				resetPending = true;
			}
			requestLayout();
		};

		public void onInvalidated() {
			clearAndRelayout();
		};
	};

	private void addAndMeasureChild(final View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}

		// Children are added without requesting another layout and measured no larger than this
		// view.
		addViewInLayout(child, viewPos, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
	}

	protected ListAdapter adapter;

	private void fillToLeft(int left, int xOffset) {
		while (left + xOffset > 0 && startIndex >= 0) {
			View child = adapter.getView(startIndex, recycler.poll(), this);
			addAndMeasureChild(child, 0);
			left -= child.getMeasuredWidth();
			startIndex -= 1;

			// leftOffset moves left with each prepended child, so layoutChildrenWithOffset places
			// the new first child before the old one.
			leftOffset -= child.getMeasuredWidth();

		}
	}

	final synchronized void  clearAndRelayout() {
		resetState();
		// All views are removed in layout.
		removeAllViewsInLayout();
		requestLayout();
	}

	boolean resetPending = false;
	
	private void removeOffscreenChildren(int xOffset) {
		View child;
		// getChildAt returns null once no children remain, which ends each loop. Removed left
		// children add their width to leftOffset so the remaining children keep their place.
		while ((child = getChildAt(0)) != null
				&& child.getRight() + xOffset <= 0
				// leftmost child
				) {
			leftOffset += child.getMeasuredWidth();
			recycler.offer(child);
			removeViewInLayout(child);
			startIndex += 1;
		}

		while ((child = getChildAt(getChildCount() - 1)) != null
				&& child.getLeft() + xOffset >= getWidth()) {
			recycler.offer(child);
			removeViewInLayout(child);
			endIndex -= 1;
		}
	}

	private int selectedPosition = 0;

	private void highlightSelected() {
		for (int i = 0; i != this.getChildCount(); ++i) {
			// Child index is the adapter position minus the first visible position:
			// selectedPosition 7 with first visible 5 marks child 2, and all others get background
			// 0.
			if (i == selectedPosition - getFirstVisiblePosition()) {
				getChildAt(i).setBackgroundColor(
						Color.rgb(0xFF, 0xB3, 0x66));
			} else {
				getChildAt(i).setBackgroundColor(0);
			}
		}
	}

	private void layoutChildrenWithOffset(int xOffset) {
		if (getChildCount() > 0) {
			// leftOffset holds the running shift. Each next child starts after the previous width
			// plus its right padding, at the top of the view.
			this.leftOffset += xOffset;
			int leftOffset = this.leftOffset;

			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(leftOffset, 0, leftOffset + childWidth,
						child.getMeasuredHeight());
				leftOffset += childWidth + child.getPaddingRight();

			}
		}
	}

	public ListAdapter getListAdapter() {
		return adapter;
	}

	/**
	 *  Starts a scroll event to a certain scroll
	 * position. Does not check if that makes sense.
	 * 
	 */
	public synchronized void smoothScrollTo(int targetScrollX) {
		scroller.startScroll(scrollX, 0, targetScrollX - scrollX, 0);
		requestLayout();
	}

	public void setListAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataSetObserver);
		}
		this.adapter = adapter;
		this.adapter.registerDataSetObserver(dataSetObserver);
		// Reset everything.
		clearAndRelayout();
	}

	private GestureDetector.OnGestureListener gestureListener = new GestureHandler(this);

	protected boolean onDown(MotionEvent e) {
		scroller.forceFinished(true);
		return true;
	}

	protected boolean onFling(MotionEvent e1, MotionEvent e2, float xvelocity,
			float yvelocity) {
		synchronized (HorizontalListView.this) {
			// Velocity is negated because a finger moving left, with negative velocity, must
			// increase scrollX. The fling is bounded to 0..maxScrollX.
			scroller.fling(scrollX, 0, (int) -xvelocity, 0, 0,
					maxScrollX, 0, 0);
		}
		requestLayout();

		return true;
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children see the event first, the gesture detector always gets it too, and either one
		// handling it counts.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}

	@Override
	public Adapter getAdapter() {
		return getListAdapter();
	}

	@Override
	public int getFirstVisiblePosition() {
		// startIndex points one before the first shown item, so add one; getLastVisiblePosition
		// likewise subtracts one from endIndex.
		return startIndex + 1;
	}

	@Override
	public int getLastVisiblePosition() {
		return endIndex - 1;
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	protected synchronized void onLayout(boolean changed, int l, int t, int r,
			int b) {
		super.onLayout(changed, l, t, r, b);

		if (adapter == null) {
			return;
		}

		if (resetPending) {
			// Do not lost scrolling position.
			int savedScrollX = previousScrollX;
			resetState();
			removeAllViewsInLayout();
			scrollX = savedScrollX;
			resetPending = false;
		}

		if (scroller.computeScrollOffset()) {
			scrollX = scroller.getCurrX();
		}

		// Clamping to 0..maxScrollX and stopping the scroller at each bound keeps flings inside
		// the content.
		if (scrollX <= 0) {
			scrollX = 0;
			// prevent from backward scrolling.
			scroller.forceFinished(true);
		}
		if (scrollX >= maxScrollX) {
			scrollX = maxScrollX;
			scroller.forceFinished(true);
		}
		// dx is how far children move: previousScrollX 100 and scrollX 130 give -30, shifting
		// everything 30px left.
		int dx = previousScrollX - scrollX;

		// remove, fill, layout.
		removeOffscreenChildren(dx);
		fillFromEdges(dx);
		layoutChildrenWithOffset(dx);

		previousScrollX = scrollX;

		highlightSelected();

		if (!scroller.isFinished()) {
			post(new ScrollRunnable(this));
		}
	}

	private void fillFromEdges(int dx) {
		View rightChild = getChildAt(getChildCount() - 1);
		int nextRight;
		nextRight = (rightChild != null) ? rightChild.getRight() : 0;
		fillToRight(nextRight, dx);

		View leftChild = getChildAt(0);
		fillToLeft(leftChild != null ? leftChild.getLeft() : 0, dx);
	}

	@Override
	public void setAdapter(Adapter adapter) {
		setListAdapter((ListAdapter) adapter);
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		this.onItemLongClickListener = listener;
	}

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.onItemSelectedListener = listener;
	}

	@Override
	public void setSelection(int i) {
		int count = this.getChildCount();
		if (count > 0) {
			View firstChild = this.getChildAt(0);
			View lastChild = this.getChildAt(count - 1);
			int fw = firstChild.getMeasuredWidth();
			int lw = lastChild.getMeasuredWidth();
			int selectViewX = -1;
			int tw = this.getWidth();

			if (i >= this.getLastVisiblePosition()) {
				// Assumes every item is as wide as the last child. For i 10, width 100, view width
				// 500 and 6 children with left padding 8, this gives 1100 - 500 + 36 = 636.
				selectViewX = (int) ((i + 1) * lw - tw + count
						* lastChild.getPaddingLeft() * 0.75f);
			} else if (i <= this.getFirstVisiblePosition()) {
				selectViewX = fw * i;
			}
			if (this.getFirstVisiblePosition() <= i
					&& i <= this.getLastVisiblePosition()) {
				// Inside the visible range, scrollX moves by one child width toward the new
				// selection and takes effect at the next layout.
				if (i > selectedPosition) {
					scrollX += lw;
				} else if (i < selectedPosition) {
					scrollX -= fw;
				}

			} 

			selectedPosition = i;
			if (i >= this.getLastVisiblePosition()
					|| i <= this.getFirstVisiblePosition()) {
				// A negative target skips the smooth scroll and the selection is only highlighted.
				// With no children, selectedPosition is not changed.
				if (selectViewX >= 0) {

					smoothScrollTo(selectViewX);
					return;
				}
			}
		}
		highlightSelected();

	}
}
