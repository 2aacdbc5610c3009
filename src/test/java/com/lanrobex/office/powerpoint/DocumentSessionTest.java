package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanrobex.office.powerpoint.common.ImageFormat;
import com.lanrobex.office.powerpoint.common.document.ImagePart;
import com.lanrobex.office.powerpoint.common.document.Slide;
import com.lanrobex.office.powerpoint.common.document.SlideLayout;
import com.lanrobex.office.powerpoint.compound.io.FormatException;
import com.lanrobex.office.powerpoint.format.binary.file.PowerPointFile;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.apache.poi.hslf.usermodel.HSLFPictureData;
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
		DocumentSession session = DocumentSessionFactory.create(file, RuntimeEnvironment.getApplication(),
				new IMessageProvider() {
					public String getMessage(int code) {
						return "message " + code;
					}
				}, outcome);
		session.startSession();
		assertTrue("the session ends in time", outcome.done.await(60, TimeUnit.SECONDS));
		return session;
	}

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
		BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
		image.setRGB(3, 2, 0xFF0000);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		File file = folder.newFile("deck.ppt");
		try (HSLFSlideShow show = new HSLFSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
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
		assertEquals(9144000, context.getRootWrapper().getWidth());
		ImagePart picture = context.getMaster(context.getResourceRegistry().get(PPTContext.KEY_IMAGE_PART).idFor("1"));
		assertEquals(ImageFormat.PNG, picture.getFormat());
		assertArrayEquals(png.toByteArray(), Files.readAllBytes(picture.getFile().toPath()));

		session.endSession();
		assertTrue(outcome.ended.await(10, TimeUnit.SECONDS));
		assertFalse("the session's files are deleted", picture.getFile().exists());
	}

	@Test
	public void aDamagedFileEndsInOnDocumentExceptionAndAFileOfNoPresentationTypeIsRefused() throws Exception {
		File file = folder.newFile("damaged.ppt");
		Files.write(file.toPath(), new byte[2048]);

		Outcome outcome = new Outcome();
		DocumentSession session = open(file, outcome);
		assertFalse(outcome.ready);
		assertTrue(outcome.failure instanceof FormatException);
		session.endSession();

		try {
			open(folder.newFile("notes.txt"), new Outcome());
			fail("no extractor takes a text file");
		} catch (IOException e) {
			assertEquals("message " + IMessageProvider.FILE_EXTENSION_NOT_CORRECT, e.getMessage());
		}
	}

	@Test
	public void anEmptyPresentationWrittenByPowerPointFileOpensAgain() throws Exception {
		File file = new File(folder.getRoot(), "empty.ppt");
		new PowerPointFile().createEmpty(file.getPath());

		Outcome outcome = new Outcome();
		DocumentSession session = open(file, outcome);
		assertNull(outcome.failure);
		assertSlidesOnLayoutsAndMasters(session.getPPTContext(), 1);
		session.endSession();
	}
}
