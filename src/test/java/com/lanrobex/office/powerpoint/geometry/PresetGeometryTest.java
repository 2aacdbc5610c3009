package com.lanrobex.office.powerpoint.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanrobex.office.powerpoint.common.shape.ShapeStyleImpl;
import com.lanrobex.office.powerpoint.model.LineProperties;
import com.lanrobex.office.powerpoint.view.SlideViewTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PresetGeometryTest {

	private static final String[] PRESETS = {
			"actionButtonBackPrevious", "curvedRightArrow", "curvedUpArrow", "decagon",
			"diagStripe", "downArrowCallout", "ellipse", "ellipseRibbon", "ellipseRibbon2",
			"flowChartAlternateProcess", "flowChartCollate", "flowChartConnector",
			"flowChartDecision", "flowChartDelay", "gear6", "halfFrame", "heart", "heptagon",
			"irregularSeal1", "irregularSeal2", "leftArrow", "leftArrowCallout", "leftBrace",
			"leftRightRibbon", "leftRightUpArrow", "leftUpArrow", "lightningBolt", "line",
			"lineInv", "mathDivide", "mathEqual", "mathMinus", "mathMultiply", "mathNotEqual",
			"mathPlus", "moon", "parallelogram", "pentagon", "pie", "pieWedge", "plaque",
			"plaqueTabs", "plus", "quadArrow", "quadArrowCallout", "rect", "ribbon", "ribbon2",
			"rightArrow", "rightArrowCallout", "rightBrace", "rightBracket", "round1Rect",
			"round2DiagRect", "round2SameRect", "roundRect", "rtTriangle", "smileyFace",
			"snip1Rect", "squareTabs", "star10", "star12", "star8", "straightConnector1",
			"stripedRightArrow", "sun", "swooshArrow", "teardrop", "trapezoid", "triangle",
			"upArrow", "upArrowCallout", "upDownArrow", "upDownArrowCallout", "uturnArrow",
	};

	/** EMUs of a pixel on the slide, at 96 pixels an inch. */
	private static final int PX = SlideViewTest.INCH / 96;

	/**
	 * Outlines the geometry in black, one pixel wide, as a 200 x 100 pixel shape at (100, 100)
	 * on a slide, drawn by its shape view; returns the pixels it inks.
	 */
	private static List<int[]> draw(ShapeGeometry geometry) {
		SlideViewTest slides = new SlideViewTest();
		slides.setUp();
		ShapeStyleImpl shape = new ShapeStyleImpl();
		shape.setOffset(100 * PX, 100 * PX);
		shape.setExtent(200 * PX, 100 * PX);
		shape.setShapeProperties(new ShapeProperties(geometry));
		LineProperties line = new LineProperties();
		line.setWidth(PX);
		line.setFill(SlideViewTest.solid(Color.BLACK));
		shape.setLine(line);
		slides.root.addChild(shape);
		Bitmap b = slides.slide().getCapture();
		List<int[]> ink = new ArrayList<int[]>();
		for (int y = 0; y < b.getHeight(); y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				if (Color.red(b.getPixel(x, y)) < 160) {
					ink.add(new int[] { x, y });
				}
			}
		}
		return ink;
	}

	/** Distance from (x, y) to the nearest inked pixel's centre. */
	private static double distance(List<int[]> ink, double x, double y) {
		double best = Double.MAX_VALUE;
		for (int[] p : ink) {
			best = Math.min(best, Math.hypot(p[0] + 0.5 - x, p[1] + 0.5 - y));
		}
		return best;
	}

	@Test
	public void everyPresetDrawsInsideItsBox() throws Exception {
		assertEquals(75, PRESETS.length);
		for (String name : PRESETS) {
			ShapeGeometry geometry = ShapeTypes.createGeometry(name);
			assertNotNull(name, geometry);
			List<int[]> ink = draw(geometry);
			assertFalse(name + " is empty", ink.isEmpty());
			for (int[] p : ink) {
				// The heart's curves bulge 0.7 past the sides, as drawn by its definition.
				assertTrue(name + " at " + p[0] + "," + p[1], p[0] >= 98 && p[0] <= 301 && p[1] >= 98 && p[1] <= 201);
			}
		}
	}

	@Test
	public void rectangleEllipseAndHeartPassThroughTheirPoints() throws Exception {
		List<int[]> rect = draw(ShapeTypes.createGeometry("Rect"));
		assertEquals(0, distance(rect, 100, 100), 1);
		assertEquals(0, distance(rect, 300, 200), 1);
		assertEquals(0, distance(rect, 100, 200), 1);
		assertTrue(distance(rect, 200, 150) > 40);

		List<int[]> ellipse = draw(ShapeTypes.createGeometry("ellipse"));
		for (int[] p : ellipse) {
			double dx = (p[0] + 0.5 - 200) / 100.0;
			double dy = (p[1] + 0.5 - 150) / 50.0;
			assertEquals(1, Math.hypot(dx, dy), 0.03);
		}
		assertEquals(0, distance(ellipse, 100, 150), 1);
		assertEquals(0, distance(ellipse, 200, 200), 1);
		// the point at 45 degrees (polar) that bounds the text rectangle
		assertEquals(0, distance(ellipse, 200 - 70.711, 150 - 35.355), 1);

		// the heart's two cubic curves: from (200, 125) down to the tip and back
		List<int[]> heart = draw(ShapeTypes.createGeometry("heart"));
		assertEquals(0, distance(heart, 200, 125), 1);
		assertEquals(0, distance(heart, 200, 200), 1);
		assertEquals(0, distance(heart, 292.1875, 112.5), 1);
	}

	@Test
	public void anAdjustValueMovesTheTeardropsPoint() throws Exception {
		// By default the point is the top right corner, reached by two straight curves.
		List<int[]> pointed = draw(ShapeTypes.createGeometry("teardrop"));
		assertEquals(0, distance(pointed, 300, 100), 1);

		Map<String, Double> adjusts = new HashMap<String, Double>();
		adjusts.put("adj", 50000.0);
		List<int[]> rounder = draw(ShapeTypes.createGeometry("teardrop", adjusts));
		assertTrue(distance(rounder, 300, 100) > 10);
		assertEquals(0, distance(rounder, 250, 125), 1);
		// halfway along the quadratic curve from (200, 100) over (225, 100) to (250, 125)
		assertEquals(0, distance(rounder, 225, 106.25), 1);
	}
}
