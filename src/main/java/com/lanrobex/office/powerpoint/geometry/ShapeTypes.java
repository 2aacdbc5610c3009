/*
 * Maps preset shape names to geometry classes and builds instances by reflection. The static block
 * fills a case-insensitive map once, and createGeometry looks the name up. It then calls the
 * class's public Map constructor with the adjust values or, failing that, its public no-argument
 * constructor. Reflection failures come back as IllegalStateException, while an unknown name gives
 * null. The class has only static members and cannot be instantiated.
 */
package com.lanrobex.office.powerpoint.geometry;

import com.lanrobex.office.powerpoint.geometry.preset.*;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * The preset shapes by their DrawingML name (prstGeom's prst, looked up without regard to case).
 */
public final class ShapeTypes {

	/**
	 * Ordered by String.CASE_INSENSITIVE_ORDER, so "RECT" and "rect" find the same entry, and a
	 * put whose key differs from an existing one only in case replaces that entry's class. A null
	 * name reaches the comparator and throws NullPointerException.
	 */
	private static final Map<String, Class<? extends ShapeGeometry>> TYPES =
			new TreeMap<String, Class<? extends ShapeGeometry>>(String.CASE_INSENSITIVE_ORDER);

	static {
		// Only this block writes the map, and each key here is distinct ignoring case, so none
		// overwrites another.
		TYPES.put("actionButtonBackPrevious", NotchedRectShape.class);
		TYPES.put("curvedRightArrow", CurvedArrowGeometry.class);
		TYPES.put("curvedUpArrow", BentArrowGeometry.class);
		TYPES.put("decagon", PentagonGeometry.class);
		TYPES.put("diagStripe", TriangleGeometry.class);
		TYPES.put("downArrowCallout", FourAdjustShape.class);
		TYPES.put("ellipse", ArcEllipseShape.class);
		TYPES.put("ellipseRibbon", ThreeAdjustShape.class);
		TYPES.put("ellipseRibbon2", TripleAdjustGeometry.class);
		TYPES.put("flowChartAlternateProcess", CornerInsetGeometry.class);
		TYPES.put("flowChartCollate", QuarterSizeGeometry.class);
		TYPES.put("flowChartConnector", OctagonEllipseGeometry.class);
		TYPES.put("flowChartDecision", DiamondGeometry.class);
		TYPES.put("flowChartDelay", QuarterEllipseGeometry.class);
		TYPES.put("gear6", ArcBand.class);
		TYPES.put("halfFrame", CornerShape.class);
		TYPES.put("heart", ArcWedgeShape.class);
		TYPES.put("heptagon", FlipShape.class);
		TYPES.put("irregularSeal1", Star24Preset.class);
		TYPES.put("irregularSeal2", Star30Preset.class);
		TYPES.put("leftArrow", CornerTabPreset.class);
		TYPES.put("leftArrowCallout", FramePreset.class);
		TYPES.put("leftBrace", BlockArcPreset.class);
		TYPES.put("leftRightRibbon", ArcedFrameShape.class);
		TYPES.put("leftRightUpArrow", BracketFrameShape.class);
		TYPES.put("leftUpArrow", NotchedFrameShape.class);
		TYPES.put("lightningBolt", ComplexGeometry.class);
		TYPES.put("line", DiagonalLineGeometry.class);
		TYPES.put("lineInv", AntiDiagonalLineGeometry.class);
		TYPES.put("mathDivide", ThreeAdjustGeometry.class);
		TYPES.put("mathEqual", TwoAdjustGeometry.class);
		TYPES.put("mathMinus", OneAdjustGeometry.class);
		TYPES.put("mathMultiply", BevelShape.class);
		TYPES.put("mathNotEqual", TripleAdjustShape.class);
		TYPES.put("mathPlus", InsetShape.class);
		TYPES.put("moon", ArcShape.class);
		TYPES.put("parallelogram", SingleAdjustGeometry.class);
		TYPES.put("pentagon", TwoFactorGeometry.class);
		TYPES.put("pie", ArcAdjustGeometry.class);
		TYPES.put("pieWedge", CornerPointGeometry.class);
		TYPES.put("plaque", BevelCornerGeometry.class);
		TYPES.put("plaqueTabs", GridGeometry.class);
		TYPES.put("plus", PlusGeometry.class);
		TYPES.put("quadArrow", QuadArrowGeometry.class);
		TYPES.put("quadArrowCallout", QuadAdjustGeometry.class);
		TYPES.put("rect", RectangleGeometry.class);
		TYPES.put("ribbon", DoubleAdjustPathGeometry.class);
		TYPES.put("ribbon2", MirroredAdjustPathGeometry.class);
		TYPES.put("rightArrow", ProportionalAdjustGeometry.class);
		TYPES.put("rightArrowCallout", ArrowCallout4.class);
		TYPES.put("rightBrace", RightBraceGeometry.class);
		TYPES.put("rightBracket", FoldedCorner.class);
		TYPES.put("round1Rect", SnipCorner.class);
		TYPES.put("round2DiagRect", SnipRoundCorner.class);
		TYPES.put("round2SameRect", DualAdjustCutCorner.class);
		TYPES.put("roundRect", SingleAdjustCutCorner.class);
		TYPES.put("rtTriangle", SplitLayoutShape.class);
		TYPES.put("smileyFace", CurvedArrowShape.class);
		TYPES.put("snip1Rect", CornerTabShape.class);
		TYPES.put("squareTabs", BevelShapeGeometry.class);
		TYPES.put("star10", RingGeometry.class);
		TYPES.put("star12", DecagonGeometry.class);
		TYPES.put("star8", OctagonGeometry.class);
		TYPES.put("straightConnector1", StraightConnectorGeometry.class);
		TYPES.put("stripedRightArrow", FoldedCornerGeometry.class);
		TYPES.put("sun", BevelGeometry.class);
		TYPES.put("swooshArrow", SnipCornerGeometry.class);
		TYPES.put("teardrop", ChordShape.class);
		TYPES.put("trapezoid", TrapezoidShape.class);
		TYPES.put("triangle", TriangleShape.class);
		TYPES.put("upArrow", UpArrowGeometry.class);
		TYPES.put("upArrowCallout", FourStepShape.class);
		TYPES.put("upDownArrow", DoubleAdjustShape.class);
		TYPES.put("upDownArrowCallout", QuadAdjustShape.class);
		TYPES.put("uturnArrow", FiveAdjustShape.class);
	}

	private ShapeTypes() {
	}

	/**
	 * The named preset with its default adjust values, or null for an unknown name.
	 */
	public static ShapeGeometry createGeometry(String name) {
		// With the empty map, Map constructors keep their defaults: "plus" yields a PlusGeometry
		// with adj 25000.
		return createGeometry(name, Collections.<String, Double>emptyMap());
	}

	/**
	 * The named preset with the adjust values given by their names ("adj", "adj1"...), or null
	 * for an unknown name. Presets without adjust values ignore them.
	 */
	public static ShapeGeometry createGeometry(String name, Map<String, Double> adjusts) {
		// The lookup ignores case, so "Plus" and "plus" both give PlusGeometry.
		Class<? extends ShapeGeometry> type = TYPES.get(name);
		if (type == null) {
			return null;
		}
		try {
			try {
				// getConstructor finds only a public constructor whose parameter is declared
				// exactly as Map; one taking HashMap would not match and falls through to the
				// no-argument path.
				return type.getConstructor(Map.class).newInstance(adjusts);
			} catch (NoSuchMethodException e) {
				// Here the adjusts are dropped. If the class also lacks a public no-argument
				// constructor, its NoSuchMethodException escapes this inner try and is wrapped by
				// the outer catch.
				return type.getConstructor().newInstance();
			}
		} catch (ReflectiveOperationException e) {
			// Covers a missing constructor, an abstract class, and an exception thrown inside the
			// constructor, which reflection wraps as InvocationTargetException before it is
			// wrapped again here.
			throw new IllegalStateException(e);
		}
	}
}
