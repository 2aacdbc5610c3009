/*
 * Renders slides to bitmaps and checks pixels to test how shapes of each kind are drawn. setUp
 * builds a 6 x 4 inch document in a PPTContext with an empty page and root. Each test adds shapes
 * to root, then slide() places root in a SlideView with a white background and captures it. The
 * px, pixel, near, dark and ink helpers convert inches to pixels and compare colours with
 * tolerance. PresentationViewTest and PresetGeometryTest reuse this fixture through setUp, root,
 * slide(), place() and solid().
 */
package com.lanrobex.office.powerpoint.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.SyncPPTFacade;
import com.lanrobex.office.powerpoint.common.ColorScheme;
import com.lanrobex.office.powerpoint.common.ImageFormat;
import com.lanrobex.office.powerpoint.common.document.ImagePart;
import com.lanrobex.office.powerpoint.common.document.TextContent;
import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.common.shape.BaseShape;
import com.lanrobex.office.powerpoint.common.shape.GroupShapeImpl;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.common.shape.ShapeStyleImpl;
import com.lanrobex.office.powerpoint.common.shape.TableShapeImpl;
import com.lanrobex.office.powerpoint.common.shape.TextShapeImpl;
import com.lanrobex.office.powerpoint.common.text.TextParagraph;
import com.lanrobex.office.powerpoint.common.text.layout.TextBodyLayout;
import com.lanrobex.office.powerpoint.common.text.layout.TextCaptionLayout;
import com.lanrobex.office.powerpoint.common.text.layout.TextLayoutInfo;
import com.lanrobex.office.powerpoint.common.text.layout.TextRunLayout;
import com.lanrobex.office.powerpoint.geometry.ShapeProperties;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.geometry.ShapeTypes;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.ChildProperty;
import com.lanrobex.office.powerpoint.model.DocumentRoot;
import com.lanrobex.office.powerpoint.model.DoubleValue;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.IntValue;
import com.lanrobex.office.powerpoint.model.LineEndings;
import com.lanrobex.office.powerpoint.model.LineProperties;
import com.lanrobex.office.powerpoint.model.ParagraphInfo;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.TextBodyInfo;
import com.lanrobex.office.powerpoint.model.properties.CellMetrics;
import com.lanrobex.office.powerpoint.model.properties.GlyphLayout;
import com.lanrobex.office.powerpoint.model.properties.RowMetrics;
import com.lanrobex.office.powerpoint.model.types.AlignmentPosition;
import com.lanrobex.office.powerpoint.model.types.ArrowAnchor;
import com.lanrobex.office.powerpoint.model.style.TextBodyProperties;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.graphic.ChartShapeImpl;
import com.lanrobex.office.powerpoint.view.graphic.PictureShapeImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideViewTest {

	/**
	 * EMUs per inch; each offset and extent in these tests is inches times this.
	 */
	public static final int INCH = 914400;

	PPTContext context;
	/**
	 * Package-private and non-final, so PresentationViewTest can swap in its view's context after
	 * setUp.
	 */
	GraphicsContext graphics;
	/**
	 * slide() reads this field on every call, so a test that replaces the page to supply its own
	 * colour scheme must do it before calling slide().
	 */
	ShapeModel page;
	/**
	 * Public so other tests can add shapes; among the layers slide() builds, only the third uses
	 * this root.
	 */
	public RootShape root;

	/** A 6 x 4 inch presentation with one empty page. */
	@Before
	public void setUp() {
		context = new PPTContext(new File("deck.pptx"), RuntimeEnvironment.getApplication());
		DocumentRoot documentRoot = new DocumentRoot();
		documentRoot.setProperty(DocumentRoot.SLIDE_WIDTH, 6 * INCH);
		documentRoot.setProperty(DocumentRoot.SLIDE_HEIGHT, 4 * INCH);
		// The document root carries the slide size, and the capture width check, px(6), depends on
		// it being registered here.
		SyncPPTFacade.wrap(context).addDocumentRoot(documentRoot);
		graphics = new GraphicsContext(RuntimeEnvironment.getApplication());
		page = new ShapeModel(context, new ColorScheme());
		root = newRoot();
	}

	/**
	 * Builds a root named "page" with the next id from the registry under KEY_NOTES; slide() calls
	 * it twice more for its first two layers.
	 */
	RootShape newRoot() {
		return (RootShape) new RootShape.Builder(
				context.getResourceRegistry().get(PPTContext.KEY_NOTES).nextId(), "page").build(context);
	}

	/**
	 * Converts inches to EMUs with truncating casts, e.g. 0.5 gives 457200, and looks the geometry
	 * up by preset name.
	 */
	static <T extends BaseShape> T place(T shape, String preset, double x, double y, double w, double h) {
		shape.setOffset((long) (x * INCH), (long) (y * INCH));
		shape.setExtent((long) (w * INCH), (long) (h * INCH));
		shape.setShapeProperties(new ShapeProperties(ShapeTypes.createGeometry(preset)));
		return shape;
	}

	public static Fill solid(int color) {
		return new Fill.SolidFill(ColorValue.fromRgb(color));
	}

	/**
	 * Builds a new view on every call, so each capture shows the shapes added up to that point.
	 */
	public SlideView slide() {
		SlideView view = new SlideView(context, new NoOpView(graphics, page, newRoot()),
				new NoOpView(graphics, page, newRoot()), new NoOpView(graphics, page, root));
		// The white background is what the near(Color.WHITE, ...) checks compare against.
		view.setContentSource(solid(Color.WHITE), null);
		return view;
	}

	/**
	 * Truncates to whole pixels; with the same graphics context as the view, px(6) equals the
	 * captured width.
	 */
	int px(double inches) {
		return (int) graphics.toPixels((long) (inches * INCH));
	}

	int pixel(Bitmap b, double x, double y) {
		return b.getPixel(px(x), px(y));
	}

	/**
	 * Each channel may differ by up to 23, which absorbs antialiasing and colour rounding; alpha
	 * is not compared.
	 */
	static boolean near(int expected, int actual) {
		return Math.abs(Color.red(expected) - Color.red(actual)) < 24
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
	}

	/**
	 * A channel sum under 300 counts as ink. Black (0), pure red (255) and pure blue (255) are
	 * dark, while white (765), light grey (612) and yellow (510) are not.
	 */
	static boolean dark(int color) {
		return Color.red(color) + Color.green(color) + Color.blue(color) < 300;
	}

	/** The dark pixels in the area, in inches. */
	int ink(Bitmap b, double left, double top, double right, double bottom) {
		int ink = 0;
		// Bounds are half-open in pixels: the top and left edges are included, and the bottom and
		// right edges are excluded.
		for (int y = px(top); y < px(bottom); y++) {
			for (int x = px(left); x < px(right); x++) {
				if (dark(b.getPixel(x, y))) {
					ink++;
				}
			}
		}
		return ink;
	}

	@Test
	public void filledGradientDashedRotatedAndTextShapesDrawWhereTheyBelong() {
		ShapeStyleImpl rect = place(new ShapeStyleImpl(), "rect", 0.5, 0.5, 1, 0.5);
		rect.setFill(solid(Color.RED));
		root.addChild(rect);

		ShapeStyleImpl ellipse = place(new ShapeStyleImpl(), "ellipse", 2, 0.5, 2, 1);
		ellipse.setFill(new Fill.LinearGradientFill(
				Arrays.asList(ColorValue.fromRgb(Color.BLUE), ColorValue.fromRgb(Color.GREEN)),
				Arrays.asList(0, 100000), 0, false));
		root.addChild(ellipse);

		ShapeStyleImpl dashed = place(new ShapeStyleImpl(), "rect", 4.5, 0.5, 1, 1);
		LineProperties line = new LineProperties();
		// At 12700 EMUs to the point, this is a 3-point line.
		line.setWidth(3 * 12700);
		line.setFill(solid(Color.BLACK));
		line.setDash(new LineEndings(4, 3));
		dashed.setLine(line);
		root.addChild(dashed);

		// 2 x 0.25 inch, turned upright about its centre (1.5, 2.125)
		ShapeStyleImpl rotated = place(new ShapeStyleImpl(), "rect", 0.5, 2, 2, 0.25);
		// Rotation is in 60000ths of a degree, so this is 90 degrees. The upright bar spans x
		// 1.375 to 1.625 and y 1.125 to 3.125, which leaves its unrotated footprint at (0.6,
		// 2.125) white.
		rotated.setRotation(90 * 60000);
		rotated.setFill(solid(Color.BLUE));
		root.addChild(rotated);

		TextContent text = new TextContent();
		PropertyMap run = new PropertyMap();
		run.put(GlyphLayout.FONT_SIZE, IntValue.of(4000));
		text.addRun("Hello", run);
		text.endParagraph(null, run);
		TextShapeImpl box = place(new TextShapeImpl(text), "rect", 3, 2, 2.5, 1);
		root.addChild(box);

		Bitmap b = slide().getCapture();
		assertEquals(px(6), b.getWidth());

		// (1, 0.75) is the centre of the red rectangle, and (1, 1.1) lies below its bottom edge at
		// 1.0.
		assertTrue(near(Color.RED, pixel(b, 1, 0.75)));
		assertTrue(near(Color.WHITE, pixel(b, 1, 1.1)));

		// Samples 0.2 inch in from each side of the 2-inch-wide ellipse to see both ends of the
		// gradient. The point (2.05, 0.55) is inside the bounding box but outside the ellipse, so
		// it must stay white.
		int left = pixel(b, 2.2, 1);
		int right = pixel(b, 3.8, 1);
		assertTrue(Color.blue(left) > 200 && Color.green(left) < 60);
		assertTrue(Color.green(right) > 200 && Color.blue(right) < 60);
		assertTrue(near(Color.WHITE, pixel(b, 2.05, 0.55)));

		int ink = 0;
		int gaps = 0;
		// Scans the dashed rectangle's top edge at y 0.5, from 4.6 to 5.4, away from the corners.
		// Finding both ink and gaps shows the dash pattern is applied, and the centre (5, 1) stays
		// white because the shape has no fill.
		for (int x = px(4.6); x < px(5.4); x++) {
			if (dark(b.getPixel(x, px(0.5)))) {
				ink++;
			} else {
				gaps++;
			}
		}
		assertTrue(ink > 0 && gaps > 0);
		assertTrue(near(Color.WHITE, pixel(b, 5, 1)));

		assertTrue(near(Color.BLUE, pixel(b, 1.5, 1.3)));
		assertTrue(near(Color.BLUE, pixel(b, 1.5, 2.9)));
		assertTrue(near(Color.WHITE, pixel(b, 0.6, 2.125)));

		// The text must ink the band from 2 to 2.8, while the row at 2.9 across the box's full
		// width stays blank.
		assertTrue(ink(b, 3, 2, 4.5, 2.8) > 50);
		for (int x = px(3); x < px(5.5); x++) {
			assertTrue(near(Color.WHITE, b.getPixel(x, px(2.9))));
		}
	}

	@Test
	public void aTextBoxStartsItsTextAtItsTopInset() {
		TextContent text = new TextContent();
		PropertyMap run = new PropertyMap();
		run.put(GlyphLayout.FONT_SIZE, IntValue.of(2000));
		text.addRun("Hello", run);
		text.endParagraph(null, run);
		TextShapeImpl box = place(new TextShapeImpl(text), "rect", 1, 1, 2.5, 1);
		PropertyMap body = new PropertyMap();
		// With a half-inch left inset and no top inset, the text should start at x 1.5 and y 1, so
		// ink is looked for from 1.5 to 3.5 across and from 1 to 1.4 down.
		body.put(TextBodyProperties.LEFT_INSET, IntValue.of(INCH / 2));
		body.put(TextBodyProperties.TOP_INSET, IntValue.of(0));
		box.setBodyProperties(body);
		root.addChild(box);

		assertTrue(ink(slide().getCapture(), 1.5, 1, 3.5, 1.4) > 20);
	}

	@Test
	public void tableDrawsItsBordersFillsAndCellText() {
		ColorScheme scheme = new ColorScheme();
		scheme.setDark1(ColorValue.fromRgb(Color.BLACK));
		// The page is rebuilt with this scheme before slide() runs, since slide() reads page when
		// it builds the view.
		page = new ShapeModel(context, scheme);

		// two rows of two cells, 2 x 0.5 inch each; the first cell is filled yellow
		TextContent text = new TextContent();
		PropertyMap run = new PropertyMap();
		run.put(GlyphLayout.FONT_SIZE, IntValue.of(1800));
		String[] words = { "one", "two", "three", "four" };
		// Content is streamed in order: each word's paragraph is ended, then its cell with its
		// metrics, then the row, and finally the table, so the words fill the cells in reading
		// order.
		for (int r = 0; r < 2; r++) {
			for (int c = 0; c < 2; c++) {
				text.addRun(words[r * 2 + c], run);
				text.endParagraph(null, run);
				PropertyMap cell = new PropertyMap();
				cell.put(CellMetrics.WIDTH, IntValue.of(2 * INCH));
				if (r == 0 && c == 0) {
					cell.put(CellMetrics.FILL, solid(Color.YELLOW));
				}
				text.endCell(cell);
			}
			PropertyMap row = new PropertyMap();
			row.put(RowMetrics.HEIGHT, IntValue.of(INCH / 2));
			text.endRow(row);
		}
		text.endTable(new PropertyMap());
		root.addChild(place(new TableShapeImpl(text), "rect", 1, 1, 4, 1));

		Bitmap b = slide().getCapture();

		// (3, 1.25) is on the border between the two columns, (2, 1.5) on the border between the
		// rows, and (4, 2) on the table's bottom edge.
		assertTrue(dark(pixel(b, 3, 1.25)));
		assertTrue(dark(pixel(b, 2, 1.5)));
		assertTrue(dark(pixel(b, 4, 2)));
		// Only the first cell is filled. The second row's second cell at (4.5, 1.9) and the point
		// (3, 2.25) below the table stay white.
		assertTrue(near(Color.YELLOW, pixel(b, 2.5, 1.4)));
		assertTrue(near(Color.WHITE, pixel(b, 4.5, 1.9)));
		assertTrue(near(Color.WHITE, pixel(b, 3, 2.25)));
		// Each word is looked for in the left inch of its 2-inch cell, inset 2 pixels from the top
		// and bottom to keep the borders out of the count.
		for (double[] cell : new double[][] { { 1, 1 }, { 3, 1 }, { 1, 1.5 }, { 3, 1.5 } }) {
			int ink = 0;
			for (int y = px(cell[1]) + 2; y < px(cell[1] + 0.5) - 2; y++) {
				for (int x = px(cell[0]) + 2; x < px(cell[0] + 1); x++) {
					if (dark(b.getPixel(x, y))) {
						ink++;
					}
				}
			}
			assertTrue(ink > 20);
		}
	}

	@Test
	public void groupPlacesItsChildrenThroughItsChildFrame() {
		// a 2 x 1 inch group at (1, 1) whose children live in a 4 x 2 inch frame: half size
		GroupShapeImpl group = new GroupShapeImpl();
		// Child coordinates map from the 4 x 2 frame onto the 2 x 1 extent, at scale 0.5 plus an
		// offset of 1. The child at (2, 0), sized 2 x 2, therefore lands at (2, 1) sized 1 x 1,
		// i.e. from x 2 to 3.
		group.setOffset(INCH, INCH);
		group.setExtent(2 * INCH, INCH);
		group.setChildFrame(0, 0, 4 * INCH, 2 * INCH);
		ShapeStyleImpl child = place(new ShapeStyleImpl(), "rect", 2, 0, 2, 2);
		child.setFill(solid(Color.RED));
		group.addChild(child);
		root.addChild(group);

		Bitmap b = slide().getCapture();

		assertTrue(near(Color.RED, pixel(b, 2.5, 1.5)));
		assertTrue(near(Color.WHITE, pixel(b, 1.5, 1.5)));
		assertTrue(near(Color.WHITE, pixel(b, 3.5, 1.5)));
	}

	@Test
	public void pictureIsStretchedOverItsFrame() throws IOException {
		// a 40 x 20 picture, green on the left half and blue on the right
		Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawColor(Color.GREEN);
		// Clipping to the right half before the second fill leaves the left 20 columns green and
		// the right 20 blue.
		canvas.clipRect(20, 0, 40, 20);
		canvas.drawColor(Color.BLUE);
		// The PNG is written to the working directory and then registered as an image part under a
		// new id from the registry.
		File file = new File("picture.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageId id = context.getResourceRegistry().get(PPTContext.KEY_IMAGE_PART).nextId();
		SyncPPTFacade.wrap(context).addPart(id, new ImagePart(file, ImageFormat.PNG));
		root.addChild(place(new PictureShapeImpl(new Fill.PictureFill(id)), "rect", 1, 1, 4, 1));

		Bitmap b = slide().getCapture();

		// Stretched from 40 x 20 pixels to 4 x 1 inches, the colour boundary falls at x 3. Samples
		// 0.2 inch inside each end and each side of that boundary check both halves, and x 5.2
		// lies past the frame.
		assertTrue(near(Color.GREEN, pixel(b, 1.2, 1.5)));
		assertTrue(near(Color.GREEN, pixel(b, 2.8, 1.5)));
		assertTrue(near(Color.BLUE, pixel(b, 3.2, 1.5)));
		assertTrue(near(Color.BLUE, pixel(b, 4.8, 1.5)));
		assertTrue(near(Color.WHITE, pixel(b, 5.2, 1.5)));
	}

	@Test
	public void chartIsDrawnAsItsFrame() {
		ColorScheme scheme = new ColorScheme();
		scheme.setAccent1(ColorValue.fromRgb(Color.RED));
		scheme.setAccent2(ColorValue.fromRgb(Color.BLUE));
		scheme.setLight1(ColorValue.fromRgb(Color.WHITE));
		page = new ShapeModel(context, scheme);

		// Apart from the frame and its light grey background, the test expects red and blue
		// pixels, which match the accent1 and accent2 colours set in the scheme above.
		ChartShapeImpl chart = place(new ChartShapeImpl(), "rect", 1, 1, 4, 2);
		chart.setBackground(solid(Color.LTGRAY));
		chart.setTextBody(IntValue.of(2));
		// the plot area: from (0.05, 0.2) across 0.6 by 0.7 of the frame
		PropertyMap plot = new PropertyMap();
		plot.put(3006, DoubleValue.of(0.05));
		plot.put(3007, DoubleValue.of(0.2));
		plot.put(3008, DoubleValue.of(0.6));
		plot.put(3009, DoubleValue.of(0.7));
		chart.setProperties(plot);
		chart.setCaption(new TextCaptionLayout("Sales", new ParagraphInfo(null), null));
		// a legend of two entries down the right side
		PropertyMap legend = new PropertyMap();
		legend.put(3004, ChildProperty.of(ArrowAnchor.Factor));
		legend.put(3005, ChildProperty.of(ArrowAnchor.Factor));
		legend.put(3006, DoubleValue.of(0.75));
		legend.put(3007, DoubleValue.of(0.3));
		legend.put(3008, DoubleValue.of(0.2));
		legend.put(3009, DoubleValue.of(0.5));
		chart.setLayoutInfo(new TextLayoutInfo(AlignmentPosition.Right, legend, new ParagraphInfo(null), null));
		chart.setBodyLayout(new TextBodyLayout(new String[] { "North", "South" },
				Arrays.<TextParagraph>asList(new TextRunLayout(0, null), new TextRunLayout(1, null)), 0));
		root.addChild(chart);

		Bitmap b = slide().getCapture();

		assertTrue(near(Color.LTGRAY, pixel(b, 1.05, 1.05)));
		// From the plot figures, the plot area runs from x 1 + 0.05 * 4 = 1.2 to 3.6 and from y 1
		// + 0.2 * 2 = 1.4 to 2.8, so (2, 2) lies inside it and must read as white.
		assertTrue(near(Color.WHITE, pixel(b, 2, 2)));
		int title = 0;
		int red = 0;
		int blue = 0;
		for (int y = px(1); y < px(3); y++) {
			for (int x = px(1); x < px(5); x++) {
				int c = b.getPixel(x, y);
				// Pure red also counts as dark, so within the title band above 1.3 inch the dark
				// test runs first and each pixel is counted in only one tally.
				if (y < px(1.3) && dark(c)) {
					title++;
				} else if (near(Color.RED, c)) {
					red++;
				} else if (near(Color.BLUE, c)) {
					blue++;
				}
			}
		}
		assertTrue(title > 20);
		assertTrue(red > 20 && blue > 20);
	}
}
