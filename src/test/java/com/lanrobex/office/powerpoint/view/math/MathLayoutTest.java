/*
 * Parses small OMML equations, builds math models from them at an 18 pt default and lays them out
 * as ElementNode trees, then checks the geometry of the resulting nodes. The tests read positions
 * and sizes through the MathNode getters, where each child's x and y are relative to its parent.
 * One test also draws the equation into a bitmap and uses ink to count black-ish pixels inside
 * boxes, checking that each part leaves marks and that nothing lands outside the equation's box.
 * The other tests check where radical degrees, n-ary limits and matrix cells are placed.
 */
package com.lanrobex.office.powerpoint.view.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.lanrobex.office.powerpoint.common.TextColorOverride;
import com.lanrobex.office.powerpoint.math.MathModelBuilder;
import com.lanrobex.office.powerpoint.math.MathPara;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.MeasureValue;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlHandlerParser;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Equations parsed from OMML, laid out by the math nodes and drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MathLayoutTest {

	/**
	 * Wraps plain text in an OMML run so the test XML stays short; the text is not escaped, so it
	 * must not hold XML markup characters.
	 */
	private static String run(String text) {
		return "<m:r><m:t>" + text + "</m:t></m:r>";
	}

	/** The first equation of an m:oMathPara holding the given objects, laid out at 18 pt. */
	private static ElementNode laidOut(String objects) throws Exception {
		String xml = "<m:oMathPara xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\""
				+ " xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"><m:oMath>" + objects
				+ "</m:oMath></m:oMathPara>";
		MathPara para = XmlHandlerParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				new MathPara());
		PropertyMap defaults = new PropertyMap();
		// 1800 in this unit is the 18 pt the method's comment names.
		defaults.put(104, MeasureValue.of(MeasureValue.UNIT_POINTS, 1800));
		// Black text on the white bitmaps below makes the red channel enough to tell ink from
		// background.
		return new ElementNode(MathModelBuilder.build(para.maths.get(0), defaults),
				new GraphicsContext(RuntimeEnvironment.getApplication()), new TextColorOverride(null, ColorValue.BLACK),
				0, ArgMode.Normal);
	}

	/**
	 * Counts pixels with red below 128 in a rectangle clamped to the bitmap; the start edges are
	 * truncated, so a left of 9.7 starts at column 9.
	 */
	private static int ink(Bitmap bitmap, float left, float top, float width, float height) {
		int count = 0;
		for (int x = Math.max(0, (int) left); x < Math.min(bitmap.getWidth(), left + width); x++) {
			for (int y = Math.max(0, (int) top); y < Math.min(bitmap.getHeight(), top + height); y++) {
				if (Color.red(bitmap.getPixel(x, y)) < 128) {
					count++;
				}
			}
		}
		return count;
	}

	@Test
	public void aFractionARadicalAndASubSuperscriptLineUpAndDraw() throws Exception {
		ElementNode equation = laidOut("<m:f><m:num>" + run("a+b") + "</m:num><m:den>" + run("c") + "</m:den></m:f>"
				+ "<m:rad><m:radPr><m:degHide m:val=\"1\"/></m:radPr><m:deg/><m:e>" + run("x") + "</m:e></m:rad>"
				+ "<m:sSubSup><m:e>" + run("y") + "</m:e><m:sub>" + run("i") + "</m:sub><m:sup>" + run("2")
				+ "</m:sup></m:sSubSup>");

		// With degHide the radical still comes out as one child, so each of the three objects maps
		// to exactly one node.
		assertEquals(3, equation.getChildCount());
		assertTrue(equation.getChild(0) instanceof FractionNode);
		assertTrue(equation.getChild(1) instanceof Radical);
		assertTrue(equation.getChild(2) instanceof SubSuperscript);
		// the fraction stands higher and deeper than the radicand's text
		assertTrue(equation.getChild(0).getHeight() > equation.getChild(1).getChild(0).getHeight());
		float right = 0;
		for (MathNode part : equation.getChildren()) {
			// side by side on one baseline
			assertTrue(part.getX() >= right - 1);
			// Each part's baseline, its y plus its ascent, must match the equation's ascent to
			// within 0.01 px.
			assertEquals(equation.getAscent(), part.getY() + part.getAscent(), 0.01f);
			assertTrue(equation.getWidth() > part.getWidth());
			right = part.getX() + part.getWidth();
		}
		// The last part's right edge must match the equation's width within 1 px, so no trailing
		// space is added.
		assertEquals(equation.getWidth(), right, 1f);

		// A 10 px margin on each side lets the check below catch any ink drawn beyond the
		// equation's box.
		Bitmap bitmap = Bitmap.createBitmap((int) equation.getWidth() + 20, (int) equation.getHeight() + 20,
				Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		equation.draw(10, 10, new Canvas(bitmap));
		for (MathNode part : equation.getChildren()) {
			// Child boxes are offset by the same 10 px origin passed to draw.
			assertTrue(ink(bitmap, 10 + part.getX(), 10 + part.getY(), part.getWidth(), part.getHeight()) > 0);
		}
		int all = ink(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Widening the box by 1 px on each side allows for antialiased edges; the counts are equal
		// only when every dark pixel lies in that box.
		assertEquals(all, ink(bitmap, 9, 9, equation.getWidth() + 2, equation.getHeight() + 2));
	}

	@Test
	public void aRadicalsDegreeStaysInsideItsBox() throws Exception {
		MathNode radical = laidOut("<m:rad><m:deg><m:sSup><m:e>" + run("n") + "</m:e><m:sup>" + run("2")
				+ "</m:sup></m:sSup></m:deg><m:e>" + run("x") + "</m:e></m:rad>").getChild(0);
		// Child 1 is the degree here; test one reads child 0 of a radical as its radicand.
		MathNode degree = radical.getChild(1);
		// a degree nearly as tall as the radicand's ascent still starts at the top, not above it
		assertTrue(degree.getY() >= 0);
	}

	@Test
	public void anNaryAndAMatrixPlaceTheirPartsInOrder() throws Exception {
		ElementNode equation = laidOut("<m:nary><m:naryPr><m:chr m:val=\"\u2211\"/></m:naryPr><m:sub>" + run("i=1")
				+ "</m:sub><m:sup>" + run("n") + "</m:sup><m:e>" + run("k") + "</m:e></m:nary>"
				+ "<m:m><m:mr><m:e>" + run("1") + "</m:e><m:e>" + run("2") + "</m:e></m:mr>"
				+ "<m:mr><m:e>" + run("3") + "</m:e><m:e>" + run("4") + "</m:e></m:mr></m:m>");

		MathNode nary = equation.getChild(0);
		assertTrue(nary instanceof NaryNode);
		// the symbol, its argument, the upper then the lower limit
		MathNode symbol = nary.getChild(0);
		MathNode body = nary.getChild(1);
		MathNode upper = nary.getChild(2);
		MathNode lower = nary.getChild(3);
		assertTrue(symbol instanceof Symbol);
		// The upper limit must end above the symbol's vertical midpoint and the lower limit must
		// start below it.
		assertTrue(upper.getY() + upper.getHeight() <= symbol.getY() + symbol.getHeight() / 2);
		assertTrue(lower.getY() >= symbol.getY() + symbol.getHeight() / 2);
		assertTrue(upper.getHeight() < symbol.getHeight());
		// The argument starts right of both the symbol and the lower limit, so a wide limit such
		// as i=1 pushes it right.
		assertTrue(body.getX() >= Math.max(symbol.getX() + symbol.getWidth(), lower.getX() + lower.getWidth()));
		// The n-ary node's baseline is its argument's baseline.
		assertEquals(nary.getAscent(), body.getY() + body.getAscent(), 0.01f);

		MathNode matrix = equation.getChild(1);
		assertTrue(matrix instanceof MatrixNode);
		// Matrix children are rows and each row's children are cells, so
		// getChild(row).getChild(column).
		MathNode one = matrix.getChild(0).getChild(0);
		MathNode two = matrix.getChild(0).getChild(1);
		MathNode three = matrix.getChild(1).getChild(0);
		MathNode four = matrix.getChild(1).getChild(1);
		assertTrue(two.getX() > one.getX() + one.getWidth());
		assertTrue(three.getY() >= one.getY() + one.getHeight());
		// Cells in one column share x and cells in one row share y, giving a grid.
		assertEquals(one.getX(), three.getX(), 0.01f);
		assertEquals(three.getY(), four.getY(), 0.01f);
		assertTrue(matrix.getX() >= nary.getX() + nary.getWidth() - 1);
	}
}
