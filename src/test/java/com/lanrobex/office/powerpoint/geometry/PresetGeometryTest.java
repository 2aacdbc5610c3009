package com.lanrobex.office.powerpoint.geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Path;
import android.graphics.RectF;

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

	/** Sizes the geometry to 200 x 100 and walks all its paths into one Path. */
	private static Path draw(ShapeGeometry geometry) throws CloneNotSupportedException {
		ShapeGeometry sized = (ShapeGeometry) geometry.clone();
		sized.setSize(200, 100);
		Path path = new Path();
		for (Path2 p : sized.getPaths()) {
			PathBuilder.INSTANCE.appendTo(path, p, sized.getWidth(), sized.getHeight());
		}
		return path;
	}

	/** Distance from (x, y) to the nearest point of the path's outline. */
	private static double distance(Path path, double x, double y) {
		float[] points = path.approximate(0.05f);
		double best = Double.MAX_VALUE;
		for (int i = 0; i < points.length; i += 3) {
			best = Math.min(best, Math.hypot(points[i + 1] - x, points[i + 2] - y));
		}
		return best;
	}

	@Test
	public void everyPresetDrawsInsideItsBox() throws Exception {
		assertEquals(75, PRESETS.length);
		for (String name : PRESETS) {
			ShapeGeometry geometry = ShapeTypes.createGeometry(name);
			assertNotNull(name, geometry);
			Path path = draw(geometry);
			RectF bounds = new RectF();
			path.computeBounds(bounds, true);
			assertFalse(name + " is empty", bounds.width() <= 0 && bounds.height() <= 0);
			float[] points = path.approximate(0.5f);
			for (int i = 0; i < points.length; i += 3) {
				float x = points[i + 1];
				float y = points[i + 2];
				// The heart's curves bulge 0.7 past the sides, as drawn by its definition.
				assertTrue(name + " at " + x + "," + y, x >= -1 && x <= 201 && y >= -1 && y <= 101);
			}
		}
	}

	@Test
	public void rectangleEllipseAndHeartPassThroughTheirPoints() throws Exception {
		Path rect = draw(ShapeTypes.createGeometry("Rect"));
		RectF bounds = new RectF();
		rect.computeBounds(bounds, true);
		assertEquals(new RectF(0, 0, 200, 100), bounds);
		assertEquals(0, distance(rect, 200, 100), 0.01);
		assertEquals(0, distance(rect, 0, 100), 0.01);

		Path ellipse = draw(ShapeTypes.createGeometry("ellipse"));
		ellipse.computeBounds(bounds, true);
		assertEquals(new RectF(0, 0, 200, 100), bounds);
		float[] points = ellipse.approximate(0.05f);
		for (int i = 0; i < points.length; i += 3) {
			double dx = (points[i + 1] - 100) / 100.0;
			double dy = (points[i + 2] - 50) / 50.0;
			assertEquals(1, dx * dx + dy * dy, 0.01);
		}
		// the point at 45 degrees (polar) that bounds the text rectangle
		assertEquals(0, distance(ellipse, 100 - 70.711, 50 - 35.355), 0.1);

		// the heart's two cubic curves: from (100, 25) down to the tip and back
		Path heart = draw(ShapeTypes.createGeometry("heart"));
		assertEquals(0, distance(heart, 100, 25), 0.01);
		assertEquals(0, distance(heart, 100, 100), 0.01);
		assertEquals(0, distance(heart, 192.1875, 12.5), 0.1);
	}

	@Test
	public void anAdjustValueMovesTheTeardropsPoint() throws Exception {
		// By default the point is the top right corner, reached by two straight curves.
		Path pointed = draw(ShapeTypes.createGeometry("teardrop"));
		assertEquals(0, distance(pointed, 200, 0), 0.01);

		Map<String, Double> adjusts = new HashMap<String, Double>();
		adjusts.put("adj", 50000.0);
		Path rounder = draw(ShapeTypes.createGeometry("teardrop", adjusts));
		assertTrue(distance(rounder, 200, 0) > 10);
		assertEquals(0, distance(rounder, 150, 25), 0.01);
		// halfway along the quadratic curve from (100, 0) over (125, 0) to (150, 25)
		assertEquals(0, distance(rounder, 125, 6.25), 0.1);
	}
}
