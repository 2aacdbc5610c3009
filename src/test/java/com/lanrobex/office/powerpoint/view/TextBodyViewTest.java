/*
 * Checks that an equation set in a slide's text body is drawn, and drawn only inside its shape, on
 * a 6 by 4 inch slide. The first test builds the math paragraph and shape by hand and renders them
 * through a SlideView. The second writes a real .pptx with Apache POI, rewrites its slide XML into
 * the form PowerPoint uses, opens it through a DocumentSession and renders the loaded slide the
 * same way. Both tests count dark pixels in the captured bitmap, using the px helper to turn inch
 * bounds into pixels. writeWithPart and root are helpers that other tests can reuse.
 */
package com.lanrobex.office.powerpoint.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanrobex.office.powerpoint.DocumentSession;
import com.lanrobex.office.powerpoint.DocumentSessionFactory;
import com.lanrobex.office.powerpoint.DocumentSessionStatusListener;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.SyncPPTFacade;
import com.lanrobex.office.powerpoint.common.ColorScheme;
import com.lanrobex.office.powerpoint.common.document.TextContent;
import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.common.shape.TextShape;
import com.lanrobex.office.powerpoint.common.shape.TextShapeImpl;
import com.lanrobex.office.powerpoint.math.MathModelBuilder;
import com.lanrobex.office.powerpoint.math.MathPara;
import com.lanrobex.office.powerpoint.model.DocumentRoot;
import com.lanrobex.office.powerpoint.model.MeasureValue;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlHandlerParser;
import com.lanrobex.office.powerpoint.textlayout.TextBody;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.UnaryOperator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Slide text whose body holds an equation: ViewFactory gives it a TextBodyView, which draws it through the math nodes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextBodyViewTest {

	/**
	 * English Metric Units per inch, the OOXML unit, so 6 * INCH is a 6 inch slide width.
	 */
	static final int INCH = 914400;

	@Test
	public void anEquationInATextBodyDrawsInsideItsShape() throws Exception {
		// The context needs a DocumentRoot with the slide size registered through the facade
		// before any view can render against it.
		PPTContext context = new PPTContext(new File("deck.pptx"), RuntimeEnvironment.getApplication());
		DocumentRoot documentRoot = new DocumentRoot();
		documentRoot.setProperty(DocumentRoot.SLIDE_WIDTH, 6 * INCH);
		documentRoot.setProperty(DocumentRoot.SLIDE_HEIGHT, 4 * INCH);
		SyncPPTFacade.wrap(context).addDocumentRoot(documentRoot);
		GraphicsContext graphics = new GraphicsContext(RuntimeEnvironment.getApplication());
		ShapeModel page = new ShapeModel(context, new ColorScheme());

		String xml = "<m:oMathPara xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\"><m:oMath>"
				+ "<m:f><m:num><m:r><m:t>a+b</m:t></m:r></m:num><m:den><m:r><m:t>c</m:t></m:r></m:den></m:f>"
				+ "</m:oMath></m:oMathPara>";
		// Only the first oMath of the parsed paragraph is used below.
		MathPara para = XmlHandlerParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				new MathPara());
		PropertyMap defaults = new PropertyMap();
		// Uses the same property key and unit that MathLayoutTest uses for its 18 pt default, here
		// with the value 2400.
		defaults.put(104, MeasureValue.of(MeasureValue.UNIT_POINTS, 2400));
		TextBody body = new TextBody();
		// The built equation is the whole content of the body's single paragraph.
		body.addParagraph(Arrays.asList(MathModelBuilder.build(para.maths.get(0), defaults)), false);

		// The pixel check below treats this shape as the box from 3 to 5 inches across and 1 to 3
		// inches down.
		TextShapeImpl shape = SlideViewTest.place(new TextShapeImpl(new TextContent()), "rect", 3, 1, 2, 2);
		shape.setTextBody(body);

		RootShape root = root(context);
		root.addChild(shape);
		// Only the third view gets the root that holds the shape; the other two get fresh empty
		// roots, so any ink in the capture comes from the shape.
		SlideView slide = new SlideView(context, new NoOpView(graphics, page, root(context)),
				new NoOpView(graphics, page, root(context)), new NoOpView(graphics, page, root));
		// The white content source means only drawn ink counts as dark.
		slide.setContentSource(SlideViewTest.solid(Color.WHITE), null);
		Bitmap b = slide.getCapture();

		int inside = 0;
		int outside = 0;
		for (int y = 0; y < b.getHeight(); y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				if (SlideViewTest.dark(b.getPixel(x, y))) {
					// The bounds are half-open, so a pixel at exactly 5 inches or 3 inches counts
					// as outside.
					if (x >= px(graphics, 3) && x < px(graphics, 5) && y >= px(graphics, 1) && y < px(graphics, 3)) {
						inside++;
					} else {
						outside++;
					}
				}
			}
		}
		// More than 50 dark pixels shows the fraction was drawn, not just a stray mark.
		assertTrue(inside > 50);
		// Any dark pixel beyond the shape's box means the equation spilled out of its shape.
		assertTrue(outside == 0);
	}

	/** PowerPoint's form: the shape in an mc:Choice, its paragraph holding an a14:m. */
	@Test
	public void anEquationInAPptxSlideReachesATextBodyAndDrawsInsideItsShape() throws Exception {
		ByteArrayOutputStream pptx = new ByteArrayOutputStream();
		try (XMLSlideShow show = new XMLSlideShow()) {
			XSLFTextBox box = show.createSlide().createTextBox();
			// POI anchors are in points, so the box runs from 72 to 360 pt across (1 to 5 inches)
			// and from 72 to 216 pt down (1 to 3 inches).
			box.setAnchor(new Rectangle2D.Double(72, 72, 288, 144));
			box.setText("EQ");
			show.write(pptx);
		}
		File file = new File("equation.pptx");
		// The runs are replaced first, so the greedy second pattern's $0 wraps the already
		// rewritten shape; the empty mc:Fallback leaves the mc:Choice as the only content.
		writeWithPart(pptx, file, "ppt/slides/slide1.xml", slide -> slide.replaceAll("(?s)<a:r>.*?</a:r>", "<a14:m "
				+ "xmlns:a14=\"http://schemas.microsoft.com/office/drawing/2010/main\"><m:oMathPara "
				+ "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\"><m:oMath><m:f>"
				+ "<m:num><m:r><m:t>a+b</m:t></m:r></m:num><m:den><m:r><m:t>c</m:t></m:r></m:den></m:f>"
				+ "</m:oMath></m:oMathPara></a14:m>")
				.replaceAll("(?s)<p:sp>.*</p:sp>", "<mc:AlternateContent xmlns:mc=\"http://schemas."
						+ "openxmlformats.org/markup-compatibility/2006\"><mc:Choice Requires=\"a14\">$0"
						+ "</mc:Choice><mc:Fallback/></mc:AlternateContent>"));
		// The latch is released on success and on failure alike, so a load error does not stall
		// the wait but fails the assertions that follow.
		final CountDownLatch done = new CountDownLatch(1);
		DocumentSession session = DocumentSessionFactory.create(file, RuntimeEnvironment.getApplication(), null,
				new DocumentSessionStatusListener() {
					public void onSessionStarted() {
					}

					public void onSessionEnded() {
					}

					public void onDocumentReady() {
						done.countDown();
					}

					public void onDocumentException(Exception e) {
						done.countDown();
					}
				}, null);
		session.startSession();
		// await returns false after 60 seconds without either callback, which fails the test.
		assertTrue(done.await(60, TimeUnit.SECONDS));
		PPTContext context = session.getPPTContext();
		// The shape is taken as the first child of the first slide's root, which holds only when
		// the rewritten mc:Choice was read as a normal shape.
		RootShape root = context.getSlide(context.getRootWrapper().getFirstSlideId()).getValue();
		TextShape shape = (TextShape) root.childIterator().next();
		// One paragraph shows the a14:m element became paragraph content, not dropped or split.
		assertEquals(1, shape.getTextBody().getParagraphs().size());

		GraphicsContext graphics = new GraphicsContext(RuntimeEnvironment.getApplication());
		ShapeModel page = new ShapeModel(context, new ColorScheme());
		SlideView slide = new SlideView(context, new NoOpView(graphics, page, root(context)),
				new NoOpView(graphics, page, root(context)), new NoOpView(graphics, page, root));
		slide.setContentSource(SlideViewTest.solid(Color.WHITE), null);
		Bitmap b = slide.getCapture();
		int inside = 0;
		// This scan covers the text box's whole anchor, 1 to 5 inches across and 1 to 3 down, and
		// ignores ink elsewhere.
		for (int y = px(graphics, 1); y < px(graphics, 3); y++) {
			for (int x = px(graphics, 1); x < px(graphics, 5); x++) {
				inside += SlideViewTest.dark(b.getPixel(x, y)) ? 1 : 0;
			}
		}
		assertTrue(inside > 50);
		session.endSession();
	}

	/** Writes the .pptx to the file with the XML of one of its parts rewritten. */
	public static void writeWithPart(ByteArrayOutputStream pptx, File file, String part, UnaryOperator<String> change) throws Exception {
		// The whole package is read from memory and copied entry by entry; if no entry matches the
		// part name, the file is a plain copy.
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(pptx.toByteArray()));
				ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				// readAllBytes on a ZipInputStream stops at the end of the current entry, not the
				// end of the archive.
				byte[] data = in.readAllBytes();
				if (entry.getName().equals(part)) {
					data = change.apply(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
				}
				// Only the entry name is carried over, so each entry is written with
				// ZipOutputStream's default settings.
				out.putNextEntry(new ZipEntry(entry.getName()));
				out.write(data);
			}
		}
	}

	static RootShape root(PPTContext context) {
		// Each call asks the registry under PPTContext.KEY_NOTES for its next id and builds a root
		// named "page" for the views.
		return (RootShape) new RootShape.Builder(
				context.getResourceRegistry().get(PPTContext.KEY_NOTES).nextId(), "page").build(context);
	}

	static int px(GraphicsContext graphics, double inches) {
		// Inches go to EMU first, then to pixels; both the EMU value and the pixel value are
		// truncated, so 1 inch becomes 914400 EMU before conversion.
		return (int) graphics.toPixels((long) (inches * INCH));
	}
}
