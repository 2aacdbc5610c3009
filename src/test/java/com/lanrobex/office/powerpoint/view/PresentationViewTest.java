/*
 * Exercises PresentationView on top of SlideViewTest's slide fixture. setUp sizes the view to the
 * 6 x 4 inch slide and points the fixture at the view's own graphics context, so the fixture's
 * pixel conversions match the view. One test sends a touch and looks for the red outline drawn
 * around the shape under it. The other test counts the red watermark pixels at the top of an
 * unlicensed view.
 */
package com.lanrobex.office.powerpoint.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lanrobex.office.powerpoint.common.shape.ShapeStyleImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PresentationViewTest {

	SlideViewTest slides = new SlideViewTest();
	PresentationView view;

	/** A presentation view the size of the 6 x 4 inch slide, drawing with its own context. */
	@Before
	public void setUp() {
		slides.setUp();
		view = new PresentationView(RuntimeEnvironment.getApplication(), null);
		// This has to follow slides.setUp, which assigns a context of its own, and come before
		// px() is used for measuring, so that inch-to-pixel conversions use the view's scale.
		slides.graphics = view.getGraphicsContext();
		view.measure(View.MeasureSpec.makeMeasureSpec(slides.px(6), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(slides.px(4), View.MeasureSpec.EXACTLY));
		view.layout(0, 0, slides.px(6), slides.px(4));
	}

	Bitmap draw() {
		Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(b));
		return b;
	}

	/**
	 * Samples five pixels on row y, from two left to two right of x, in case a thin outline misses
	 * the exact converted column. A pixel counts as red when red exceeds green by more than 60,
	 * which neither the light grey fill nor the white background does.
	 */
	boolean redAround(Bitmap b, double x, double y) {
		for (int dx = -2; dx <= 2; dx++) {
			int c = b.getPixel(slides.px(x) + dx, slides.px(y));
			if (Color.red(c) - Color.green(c) > 60) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void touchOutlinesTheShapeUnderIt() {
		// Adds two 1.5 x 1 inch rectangles, at x 1 and x 3.5, both spanning y 2.5 to 3.5.
		for (double x : new double[] { 1, 3.5 }) {
			ShapeStyleImpl shape = SlideViewTest.place(new ShapeStyleImpl(), "rect", x, 2.5, 1.5, 1);
			shape.setFill(SlideViewTest.solid(Color.LTGRAY));
			slides.root.addChild(shape);
		}
		view.setContentView(slides.slide());

		long now = SystemClock.uptimeMillis();
		// The touch at (4, 3) inches lies only inside the right rectangle, which spans 3.5 to 5.
		// Its left edge at x 3.5 must show red, while the left shape's edge at x 1 must not.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, slides.px(4), slides.px(3), 0);
		view.onTouchEvent(down);
		Bitmap b = draw();

		assertTrue(redAround(b, 3.5, 3));
		assertFalse(redAround(b, 1, 3));
	}

	@Test
	public void unlicensedViewDrawsItsWatermarkOverTheSlide() {
		view.setContentView(slides.slide());
		Bitmap b = draw();

		int red = 0;
		// Counts strongly red pixels in the top 70 rows; the plain white slide contributes none,
		// so more than 20 must come from the watermark.
		for (int y = 0; y < 70; y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				int c = b.getPixel(x, y);
				if (Color.red(c) > 200 && Color.green(c) < 100 && Color.blue(c) < 100) {
					red++;
				}
			}
		}
		assertTrue(red > 20);
	}
}
