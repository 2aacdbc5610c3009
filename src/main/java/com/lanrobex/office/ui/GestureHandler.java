/*
 * Forwards the list's gesture callbacks. Down and fling go straight to the view, scrolls add to
 * its scrollX and request a new layout, and taps and long presses find the touched child and
 * report its adapter position to whichever listeners are set.
 */
package com.lanrobex.office.ui;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the list's touch gestures into scrolling and item clicks.
 */
class GestureHandler implements GestureDetector.OnGestureListener {

	private final HorizontalListView view;

	GestureHandler(HorizontalListView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return view.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return view.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// scrollX is updated while holding the view's monitor. The cast truncates toward zero, so
		// a distanceX of 12.7 adds 12.
		synchronized (view) {
			view.scrollX += (int) distanceX;
		}
		view.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		int index = childAt(e);
		if (index >= 0) {
			View child = view.getChildAt(index);
			// Children begin one after startIndex: with startIndex 4, child 0 is adapter position
			// 5.
			int position = view.startIndex + 1 + index;
			long id = view.adapter.getItemId(position);
			if (view.onItemClickListener != null) {
				view.onItemClickListener.onItemClick(view, child, position, id);
			}
			if (view.onItemSelectedListener != null) {
				view.onItemSelectedListener.onItemSelected(view, child, position, id);
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int index = childAt(e);
		if (index >= 0 && view.onItemLongClickListener != null) {
			int position = view.startIndex + 1 + index;
			view.onItemLongClickListener.onItemLongClick(view, view.getChildAt(index), position,
					view.adapter.getItemId(position));
		}
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	/**
	 * Returns the index of the first child whose hit rectangle contains the touch point, or -1
	 * when none does.
	 */
	private int childAt(MotionEvent e) {
		Rect rect = new Rect();
		for (int i = 0; i < view.getChildCount(); i++) {
			view.getChildAt(i).getHitRect(rect);
			if (rect.contains((int) e.getX(), (int) e.getY())) {
				return i;
			}
		}
		return -1;
	}
}
