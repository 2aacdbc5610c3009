/*
 * Builds presentations with Apache POI in the binary and XML formats, plus an encrypted one, a
 * damaged one and an empty one written by PowerPointFile. Each is opened through
 * DocumentSessionFactory and a started session, and the test waits on the Outcome listener. It
 * then inspects the loaded PPTContext: slide count, layouts and masters, slide size, shapes, text,
 * fills, lines and embedded pictures. Every test that gets a session ends it, and the first test
 * also checks that ending it deletes the picture file the session wrote.
 */
package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanrobex.office.exceptions.InvalidPasswordException;
import com.lanrobex.office.powerpoint.c.ShapeAttributes;
import com.lanrobex.office.powerpoint.c.a.LongPair;
import com.lanrobex.office.powerpoint.common.ImageFormat;
import com.lanrobex.office.powerpoint.common.document.ImagePart;
import com.lanrobex.office.powerpoint.common.document.Slide;
import com.lanrobex.office.powerpoint.common.document.SlideLayout;
import com.lanrobex.office.powerpoint.common.shape.Shape;
import com.lanrobex.office.powerpoint.common.shape.ShapeStyle;
import com.lanrobex.office.powerpoint.common.shape.TableShape;
import com.lanrobex.office.powerpoint.common.shape.TextShape;
import com.lanrobex.office.powerpoint.compound.io.FormatException;
import com.lanrobex.office.powerpoint.format.binary.file.PowerPointFile;
import com.lanrobex.office.powerpoint.geometry.preset.ArcEllipseShape;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.shape.PlaceholderInfo;
import com.lanrobex.office.powerpoint.model.types.PropertyType;
import com.lanrobex.office.powerpoint.view.graphic.PictureShape;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.apache.poi.hslf.usermodel.HSLFPictureData;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.sl.usermodel.ShapeType;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFAutoShape;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTable;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextBox;
import org.apache.poi.sl.usermodel.PictureData.PictureType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens presentations the way the office viewer does: through DocumentSessionFactory.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentSessionTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Records the session callbacks. done opens on either onDocumentReady or onDocumentException,
	 * and ended opens on onSessionEnded. Each latch opens only once, so every opening of a file
	 * needs a new Outcome.
	 */
	private static class Outcome implements DocumentSessionStatusListener {
		final CountDownLatch done = new CountDownLatch(1);
		final CountDownLatch ended = new CountDownLatch(1);
		volatile boolean ready;
		volatile Exception failure;

		public void onSessionStarted() {
		}

		public void onSessionEnded() {
			ended.countDown();
		}

		public void onDocumentReady() {
			ready = true;
			done.countDown();
		}

		public void onDocumentException(Exception e) {
			failure = e;
			done.countDown();
		}
	}

	private DocumentSession open(File file, Outcome outcome) throws Exception {
		return open(file, outcome, null);
	}

	/**
	 * The message provider turns each code into "message <code>", which lets a test match an
	 * exception message against a known code. The password is null for unencrypted files.
	 */
	private DocumentSession open(File file, Outcome outcome, String password) throws Exception {
		DocumentSession session = DocumentSessionFactory.create(file, RuntimeEnvironment.getApplication(),
				new IMessageProvider() {
					public String getMessage(int code) {
						return "message " + code;
					}
				}, outcome, password);
		session.startSession();
		// Waits up to 60 seconds for onDocumentReady or onDocumentException; callers then check
		// ready or failure to see which one came.
		assertTrue("the session ends in time", outcome.done.await(60, TimeUnit.SECONDS));
		return session;
	}

	/**
	 * Slide ids follow on from the root's first slide id, so slide i is found at that id plus i
	 * and has number i + 1. Each slide's layout must resolve, and so must the layout's master,
	 * looked up through getNotes.
	 */
	private static void assertSlidesOnLayoutsAndMasters(PPTContext context, int count) {
		assertEquals(count, context.getSlideCount());
		for (int i = 0; i < count; i++) {
			Slide slide = context.getSlide(context.getRootWrapper().getFirstSlideId() + i);
			assertEquals(i + 1, slide.getNumber());
			SlideLayout layout = context.getLayout(slide.getLayout());
			assertNotNull("layout of slide " + (i + 1), layout);
			assertNotNull("master of slide " + (i + 1), context.getNotes(layout.getMaster()));
		}
	}

	@Test
	public void aPptWithTextAndAPictureOpensWithItsSlidesLayoutsMastersAndPicture() throws Exception {
		// A single red pixel in an 8x6 RGB image gives PNG bytes that can be compared byte for
		// byte with the picture the session extracts.
		BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
		image.setRGB(3, 2, 0xFF0000);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		File file = folder.newFile("deck.ppt");
		try (HSLFSlideShow show = new HSLFSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
			// The picture is added to the presentation once and placed only on slide 2.
			HSLFPictureData picture = show.addPicture(png.toByteArray(), PictureType.PNG);
			for (int i = 1; i <= 3; i++) {
				HSLFSlide slide = show.createSlide();
				HSLFTextBox box = slide.createTextBox();
				box.setText("Slide " + i);
				box.setAnchor(new Rectangle(50, 50, 400, 60));
				if (i == 2) {
					slide.createPicture(picture).setAnchor(new Rectangle(100, 150, 80, 60));
				}
			}
			show.write(out);
		}

		Outcome outcome = new Outcome();
		DocumentSession session = open(file, outcome);
		assertNull(outcome.failure);
		PPTContext context = session.getPPTContext();
		assertSlidesOnLayoutsAndMasters(context, 3);
		// 720 points at 12700 units per point gives 9144000 for the slide width.
		assertEquals(9144000, context.getRootWrapper().getWidth());
		// The picture's id is taken from the image-part registry entry under the name "1" and
		// resolved to its ImagePart with getMaster.
		ImagePart picture = context.getMaster(context.getResourceRegistry().get(PPTContext.KEY_IMAGE_PART).idFor("1"));
		assertEquals(ImageFormat.PNG, picture.getFormat());
		// The session stored the picture in a file of its own, and that file must hold exactly the
		// PNG that was added.
		assertArrayEquals(png.toByteArray(), Files.readAllBytes(picture.getFile().toPath()));

		// The file is checked only after onSessionEnded has opened the ended latch.
		session.endSession();
		assertTrue(outcome.ended.await(10, TimeUnit.SECONDS));
		assertFalse("the session's files are deleted", picture.getFile().exists());
	}

	/**
	 * The same 8x6 image with one red pixel as in the first test, used by the XML tests.
	 */
	private static byte[] png() throws IOException {
		BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
		image.setRGB(3, 2, 0xFF0000);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	/**
	 * Slide 1: title and body placeholders, a red ellipse outlined in blue, the picture, a 2 x 2
	 * table and a notes page; slide 2: a title only.
	 */
	private static void writePptx(byte[] png, OutputStream out) throws IOException {
		try (XMLSlideShow show = new XMLSlideShow()) {
			// TITLE_AND_CONTENT puts the title in placeholder 0 and the body in placeholder 1; the
			// test expects them back as shapes 0 and 1.
			XSLFSlide slide = show.createSlide(show.getSlideMasters().get(0).getLayout(org.apache.poi.xslf.usermodel.SlideLayout.TITLE_AND_CONTENT));
			slide.getPlaceholder(0).setText("Quarterly figures");
			slide.getPlaceholder(1).setText("Sales rose");
			XSLFAutoShape ellipse = slide.createAutoShape();
			ellipse.setShapeType(ShapeType.ELLIPSE);
			ellipse.setAnchor(new Rectangle2D.Double(100, 200, 150, 80));
			ellipse.setFillColor(Color.RED);
			ellipse.setLineColor(Color.BLUE);
			ellipse.setLineWidth(2);
			XSLFPictureData picture = show.addPicture(png, PictureType.PNG);
			slide.createPicture(picture).setAnchor(new Rectangle2D.Double(400, 200, 80, 60));
			XSLFTable table = slide.createTable(2, 2);
			table.setAnchor(new Rectangle2D.Double(100, 320, 300, 80));
			table.getCell(0, 0).setText("A1");
			table.getCell(1, 1).setText("B2");
			// Creates a notes page for slide 1 with no text, so only the first slide has notes.
			show.getNotesSlide(slide);
			// The second slide, on TITLE_ONLY, gets just its title placeholder.
			show.createSlide(show.getSlideMasters().get(0).getLayout(org.apache.poi.xslf.usermodel.SlideLayout.TITLE_ONLY)).getPlaceholder(0)
					.setText("Thanks");
			show.write(out);
		}
	}

	@Test
	public void aPptxWrittenByPoiOpensWithItsSlidesShapesTextAndPicture() throws Exception {
		byte[] png = png();
		File file = folder.newFile("deck.pptx");
		try (FileOutputStream out = new FileOutputStream(file)) {
			writePptx(png, out);
		}

		Outcome outcome = new Outcome();
		DocumentSession session = open(file, outcome);
		assertNull(outcome.failure);
		PPTContext context = session.getPPTContext();
		assertSlidesOnLayoutsAndMasters(context, 2);
		assertEquals(9144000, context.getRootWrapper().getWidth());
		assertEquals(6858000, context.getRootWrapper().getHeight());

		Slide first = context.getSlide(context.getRootWrapper().getFirstSlideId());
		assertNotNull("notes master of the notes page", context.getStylePart(context.getTextStylePart(first.getNotes()).getMaster()));
		// The second slide was given no notes page, so getNotes returns null.
		assertNull(context.getSlide(context.getRootWrapper().getFirstSlideId() + 1).getNotes());
		List<Shape> shapes = new ArrayList<Shape>();
		Iterator<Shape> children = first.getValue().childIterator();
		while (children.hasNext()) {
			shapes.add(children.next());
		}
		// Five shapes, in the order they were added: title, body, ellipse, picture, table.
		assertEquals(5, shapes.size());
		TextShape title = (TextShape) shapes.get(0);
		assertEquals(PlaceholderInfo.Type.Title, title.getPlaceholder().getType());
		// The text read back for the placeholder ends in a newline after its paragraph.
		assertEquals("Quarterly figures\n", title.getText(0, title.countProperties(0, PropertyType.ParagraphProperties)).toString());
		TextShape body = (TextShape) shapes.get(1);
		assertEquals(PlaceholderInfo.Type.Body, body.getPlaceholder().getType());
		assertEquals("Sales rose\n", body.getText(0, body.countProperties(0, PropertyType.ParagraphProperties)).toString());

		ShapeStyle ellipse = (ShapeStyle) shapes.get(2);
		assertNull(ellipse.getPlaceholder());
		assertTrue(ellipse.getShapeProperties().getGeometry() instanceof ArcEllipseShape);
		// Offsets are in the same units as the slide size: the anchor at 100, 200 points becomes
		// 100 × 12700 = 1270000 and 200 × 12700 = 2540000.
		assertEquals(LongPair.of(1270000, 2540000), ellipse.getShapeAttributes().get(ShapeAttributes.offset));
		// Colours resolve to opaque ARGB: the red fill as 0xFFFF0000, and below it the blue line
		// as 0xFF0000FF.
		assertEquals(0xFFFF0000, ((Fill.SolidFill) ellipse.getFill()).getColor().resolve(null));
		// The 2-point line width becomes 2 × 12700 = 25400.
		assertEquals(Integer.valueOf(25400), ellipse.getLine().getWidth());
		assertEquals(0xFF0000FF, ((Fill.SolidFill) ellipse.getLine().getFill()).getColor().resolve(null));

		ImageId image = ((PictureShape) shapes.get(3)).getPicture().getImage();
		ImagePart picture = context.getMaster(image);
		assertEquals(ImageFormat.PNG, picture.getFormat());
		assertArrayEquals(png, Files.readAllBytes(picture.getFile().toPath()));

		TableShape table = (TableShape) shapes.get(4);
		assertEquals("A1\n", table.getText(0, table.countProperties(0, PropertyType.TableCellProperties)).toString());
		// A 2 x 2 table gives four entries in the cell tree and two in the row tree.
		assertEquals(4, ((List<?>) table.getCellTree()).size());
		assertEquals(2, ((List<?>) table.getRowTree()).size());
		session.endSession();
	}

	@Test
	public void anEncryptedPptxOpensWithItsPasswordAndIsRefusedWithAWrongOne() throws Exception {
		// The same deck as in the XML test goes into the encryptor's stream; the try closes it,
		// which finishes the package before the file system is saved.
		File file = folder.newFile("secret.pptx");
		POIFSFileSystem fs = new POIFSFileSystem();
		Encryptor encryptor = new EncryptionInfo(EncryptionMode.standard).getEncryptor();
		encryptor.confirmPassword("s3cret");
		try (OutputStream out = encryptor.getDataStream(fs)) {
			writePptx(png(), out);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			fs.writeFilesystem(out);
		}
		fs.close();

		Outcome outcome = new Outcome();
		DocumentSession session = open(file, outcome, "s3cret");
		assertNull(outcome.failure);
		assertSlidesOnLayoutsAndMasters(session.getPPTContext(), 2);
		session.endSession();

		// A new Outcome is needed because the first one's latches have already opened.
		outcome = new Outcome();
		session = open(file, outcome, "guess");
		// A wrong password ends in onDocumentException with InvalidPasswordException and never in
		// onDocumentReady, and that session still has to be ended.
		assertFalse(outcome.ready);
		assertTrue(outcome.failure instanceof InvalidPasswordException);
		session.endSession();
	}

	@Test
	public void aDamagedFileEndsInOnDocumentExceptionAndAFileOfNoPresentationTypeIsRefused() throws Exception {
		File file = folder.newFile("damaged.ppt");
		// 2048 zero bytes hold no valid file structure, so loading fails and reports a
		// FormatException to the listener.
		Files.write(file.toPath(), new byte[2048]);

		Outcome outcome = new Outcome();
		DocumentSession session = open(file, outcome);
		assertFalse(outcome.ready);
		assertTrue(outcome.failure instanceof FormatException);
		session.endSession();

		// The text file is refused without waiting: open throws an IOException whose message the
		// provider built for FILE_EXTENSION_NOT_CORRECT.
		try {
			open(folder.newFile("notes.txt"), new Outcome());
			fail("no extractor takes a text file");
		} catch (IOException e) {
			assertEquals("message " + IMessageProvider.FILE_EXTENSION_NOT_CORRECT, e.getMessage());
		}
	}

	@Test
	public void anEmptyPresentationWrittenByPowerPointFileOpensAgain() throws Exception {
		// new File instead of newFile, so the file does not exist until createEmpty writes it.
		File file = new File(folder.getRoot(), "empty.ppt");
		new PowerPointFile().createEmpty(file.getPath());

		Outcome outcome = new Outcome();
		DocumentSession session = open(file, outcome);
		assertNull(outcome.failure);
		// Even an empty presentation from PowerPointFile opens with one slide on a layout and
		// master.
		assertSlidesOnLayoutsAndMasters(session.getPPTContext(), 1);
		session.endSession();
	}
}
