/*
 * Checks that HorizontalListView creates child views only for the adapter items that fit its
 * width, and keeps that set current while scrolling. A 300 px wide list of ten 100 px items is
 * laid out, dragged by touch events, then smooth-scrolled to its end. ShadowLooper calls move the
 * Robolectric main looper forward so that layout, touch handling and the scroll animation all
 * finish before each group of assertions.
 */
package com.lanrobex.office.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

	/** Ten items, each 100 px wide. */
	private static class Items extends BaseAdapter {
		public int getCount() {
			return 10;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Every item measures 100 by 50 px whatever specs it is given, which gives the 100 px
			// positions the test expects.
			return new View(parent.getContext()) {
				@Override
				protected void onMeasure(int widthSpec, int heightSpec) {
					setMeasuredDimension(100, 50);
				}
			};
		}
	}

	private static MotionEvent touch(int action, long downTime, float x) {
		// y is 25, the middle of the 50 px tall list; only x changes between events.
		return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, 25, 0);
	}

	@Test
	public void laysOutTheItemsThatFitAndScrollsThemByDragAndToTheEnd() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HorizontalListView list = new HorizontalListView(activity, null);
		activity.setContentView(list, new ViewGroup.LayoutParams(300, 50));
		list.setAdapter(new Items());
		ShadowLooper.idleMainLooper();

		// 300 px holds exactly items 0 to 2, so no partly visible fourth child is created.
		assertEquals(3, list.getChildCount());
		assertEquals(0, list.getFirstVisiblePosition());
		assertEquals(2, list.getLastVisiblePosition());
		assertEquals(100, list.getChildAt(1).getLeft());

		// Dragging 150 px to the left shows items 1 to 4, the first half cut off.
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, down, 250));
		// Time passes between down and move, as it would in a real drag.
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, down, 100));
		ShadowLooper.idleMainLooper();
		assertEquals(1, list.getFirstVisiblePosition());
		assertEquals(4, list.getLastVisiblePosition());
		// A 150 px offset puts item 1 at 100 - 150 = -50, and item 4, starting at 250, is the last
		// one reaching into the 300 px view.
		assertEquals(-50, list.getChildAt(0).getLeft());

		// Scrolling to the end brings the last item to the right edge.
		list.smoothScrollTo(700);
		// Three seconds of looper time lets the smooth scroll finish.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(9, list.getLastVisiblePosition());
		assertEquals(300, list.getChildAt(list.getChildCount() - 1).getRight());
		// At offset 700 item 7 starts exactly at the left edge, and items 7 to 9 fill the view.
		assertEquals(7, list.getFirstVisiblePosition());
	}
}
