package com.lanrobex.office.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Scroller;

/**
 * A view that scrolls its content by dragging and flinging, and scales it by pinching.
 * maxScrollX/maxScrollY hold the current scroll offset, kept between 0 and the range the
 * subclass reports; a pinch is handed on through onScaleChanged when isScaleValid accepts it.
 */
public class MotionDetectorView extends View {

	protected int maxScrollX;

	protected int maxScrollY;

	private final GestureDetector gestureDetector;

	private final ScaleGestureDetector scaleDetector;

	private final Scroller scroller;

	public MotionDetectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollContentBy((int) distanceX, (int) distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				scroller.fling(maxScrollX, maxScrollY, canScrollX() ? (int) -velocityX : 0,
						canScrollY() ? (int) -velocityY : 0, 0, getScrollRangeX(), 0, getScrollRangeY());
				invalidate();
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				if (isScaleValid(factor)) {
					onScaleChanged(factor);
					return true;
				}
				return false;
			}
		});
	}

	/** How far the content can scroll horizontally, in pixels. */
	public int getScrollRangeX() {
		return 0;
	}

	public int getScrollRangeY() {
		return 0;
	}

	protected boolean canScrollX() {
		return true;
	}

	protected boolean canScrollY() {
		return true;
	}

	public boolean isMultiTouchEnabled() {
		return false;
	}

	protected boolean isScaleValid(float scaleFactor) {
		return true;
	}

	/** A pinch changed the scale by the factor. */
	protected void onScaleChanged(float scaleFactor) {
	}

	private void scrollContentBy(int dx, int dy) {
		if (canScrollX()) {
			maxScrollX += dx;
		}
		if (canScrollY()) {
			maxScrollY += dy;
		}
		updateScrollLimitsAndInvalidate();
	}

	/**
	 * Keeps the scroll offset inside the ranges, which may just have changed, and redraws.
	 */
	protected void updateScrollLimitsAndInvalidate() {
		maxScrollX = Math.max(0, Math.min(maxScrollX, getScrollRangeX()));
		maxScrollY = Math.max(0, Math.min(maxScrollY, getScrollRangeY()));
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			maxScrollX = scroller.getCurrX();
			maxScrollY = scroller.getCurrY();
			updateScrollLimitsAndInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (isMultiTouchEnabled()) {
			handled = scaleDetector.onTouchEvent(event);
		}
		if (!scaleDetector.isInProgress()) {
			handled |= gestureDetector.onTouchEvent(event);
		}
		return handled || super.onTouchEvent(event);
	}
}
