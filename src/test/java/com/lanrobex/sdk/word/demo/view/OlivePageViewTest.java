/*
 * Builds small Word documents with Apache POI, saves each to a temporary file, loads it through a
 * WordDocumentView under Robolectric, and checks the OlivePageView that comes back. Each test
 * builds an XWPFDocument and passes it to laidOut, which saves, loads and returns the page view;
 * pageOf then maps a paragraph's text position to the page whose start and end positions enclose
 * it. The rendering tests draw one page into a bitmap at four times its layout size, and bounds
 * finds the box of pixels near a colour. The last test sends hand-built multi-pointer MotionEvents
 * straight to onTouchEvent.
 */
package com.lanrobex.sdk.word.demo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import android.text.Spanned;
import android.view.MotionEvent;

import com.lanrobex.office.powerpoint.math.elements.FractionElement;
import com.lanrobex.sdk.word.demo.office.layout.WordGraphicsContext;
import com.lanrobex.sdk.word.demo.office.word.render.elements.DocumentElement;
import com.lanrobex.sdk.word.demo.office.word.render.elements.EquationSpan;
import com.lanrobex.sdk.word.demo.office.word.render.elements.PageBlock;
import com.lanrobex.sdk.word.demo.office.word.render.elements.ParagraphElement;
import com.lanrobex.sdk.word.demo.office.word.render.elements.TableElement;

import office.viewer.core.ProgressListener;

import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHeader;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/** Laying a .docx out into pages: page breaks and sections, a table over pages, margins and header. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OlivePageViewTest {

	/**
	 * A fresh directory for each test; newFile fails when the name already exists, so laidOut can
	 * be called only once per test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The document loaded by the office viewer's Word view. */
	private OlivePageView laidOut(XWPFDocument doc) throws Exception {
		File file = folder.newFile("doc.docx");
		// The stream is closed before loading so the whole package is on disk when the viewer
		// reads it.
		try (FileOutputStream out = new FileOutputStream(file)) {
			doc.write(out);
		}
		// A set-up Activity supplies the Context that the Word view is built with.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WordDocumentView word = new WordDocumentView(activity);
		// A wrong password or a load error becomes an AssertionError, so it fails the test at
		// once; progress reports are ignored. The view is read right after this call.
		word.getController().loadFile(file.getPath(), new ProgressListener() {
			public void onWrongPassword() {
				throw new AssertionError("wrong password");
			}

			public void onProgress(int progress) {
			}

			public void onError(String message, Throwable t) {
				throw new AssertionError(message, t);
			}
		});
		// The cast holds for a .docx loaded this way; a different view type would throw
		// ClassCastException here.
		return (OlivePageView) word.asView();
	}

	/** The index of the page holding the paragraph part whose text starts so. */
	private static int pageOf(OlivePageView view, String text) {
		// Takes the first paragraph element, in layout order, whose text begins with the prefix,
		// and returns the page whose half-open range [startPosition, endPosition) holds its
		// position. If that element lies on no page, the search moves on to later matches before
		// throwing.
		for (DocumentElement element : view.elements) {
			if (element instanceof ParagraphElement && ((ParagraphElement) element).text.toString().startsWith(text)) {
				for (int i = 0; i < view.getPageCount(); i++) {
					if (element.position >= view.getPage(i).startPosition && element.position < view.getPage(i).endPosition) {
						return i;
					}
				}
			}
		}
		throw new AssertionError(text + " is on no page");
	}

	private static CTSectPr bodySection(XWPFDocument doc) {
		CTBody body = doc.getDocument().getBody();
		// Reuses the body's own section properties or adds them, so the settings below apply to
		// the document's last section.
		return body.isSetSectPr() ? body.getSectPr() : body.addNewSectPr();
	}

	@Test
	public void pageBreaksAndSectionsStartNewPages() throws Exception {
		// Expected layout: "Before" on page 0; its run's break moves "After" to page 1; the
		// page-break-before paragraph puts "Chapter" on page 2, followed by "Two breaks"; the
		// first of the two breaks opens page 3, which holds only the second break; that break
		// opens page 4; the section end then moves "Landscape" to page 5.
		XWPFDocument doc = new XWPFDocument();
		XWPFRun run = doc.createParagraph().createRun();
		run.setText("Before");
		run.addBreak(BreakType.PAGE);
		run.setText("After");
		XWPFParagraph chapter = doc.createParagraph();
		chapter.setPageBreak(true);
		chapter.createRun().setText("Chapter");
		XWPFParagraph two = doc.createParagraph();
		two.createRun().setText("Two breaks");
		// A run of its own holding just a break; the next run starts with another break, so the
		// two come one after the other.
		two.createRun().addBreak(BreakType.PAGE);
		run = two.createRun();
		run.addBreak(BreakType.PAGE);
		run.setText("End of the first section");
		// Section properties inside this paragraph's properties end the first section after the
		// paragraph, so the next paragraph begins a new section and a new page.
		two.getCTP().addNewPPr().addNewSectPr();
		doc.createParagraph().createRun().setText("Landscape");
		CTSectPr last = bodySection(doc);
		// The last section gets a width larger than its height, and its page numbering starts at
		// 10.
		last.addNewPgSz().setW(BigInteger.valueOf(16838));
		last.getPgSz().setH(BigInteger.valueOf(11906));
		last.addNewPgNumType().setStart(BigInteger.valueOf(10));

		OlivePageView view = laidOut(doc);

		// Six pages in all, 0 to 5, as traced above.
		assertEquals(6, view.getPageCount());
		assertEquals(0, pageOf(view, "Before"));
		assertEquals(1, pageOf(view, "After"));
		assertEquals(2, pageOf(view, "Chapter"));
		assertEquals(2, pageOf(view, "Two breaks"));
		// the second of two breaks in a row leaves a page with nothing but itself
		assertEquals(1, view.getPage(3).endPosition - view.getPage(3).startPosition);
		assertEquals(4, pageOf(view, "End of the first section"));
		assertEquals(5, pageOf(view, "Landscape"));
		PageBlock landscape = view.getPage(5);
		assertTrue(landscape.size.width > landscape.size.height);
		// Page 4 carries the number 5, the index plus one, while page 5, the first of the section
		// whose numbering starts at 10, carries 10.
		assertEquals(5, view.getPage(4).pageNo);
		assertEquals(10, landscape.pageNo);
	}

	@Test
	public void aTableLongerThanAPageSplitsBetweenRowsInDocumentOrder() throws Exception {
		XWPFDocument doc = new XWPFDocument();
		doc.createParagraph().createRun().setText("Intro");
		// Eighty rows do not fit on one page, so the table must be split, giving two pages.
		XWPFTable table = doc.createTable(80, 2);
		for (int r = 0; r < 80; r++) {
			table.getRow(r).getCell(0).setText("row " + r);
		}
		doc.createParagraph().createRun().setText("Outro");

		OlivePageView view = laidOut(doc);

		assertEquals(2, view.getPageCount());
		List<String> kinds = new ArrayList<String>();
		for (DocumentElement element : view.elements) {
			kinds.add(element.getClass().getSimpleName());
		}
		// The split shows as the table's two parts standing side by side between the two
		// paragraphs.
		assertEquals("[ParagraphElement, TableElement, TableElement, ParagraphElement]", kinds.toString());
		// the second part starts at a row of the table
		TableElement head = (TableElement) view.elements.get(1);
		List<Integer> rowStarts = new ArrayList<Integer>();
		int start = head.position;
		for (List<TableElement.Cell> row : head.rows) {
			rowStarts.add(start);
			for (TableElement.Cell cell : row) {
				for (DocumentElement element : cell.content) {
					start += element.getLength();
				}
			}
			start++;
		}
		// The second part must begin exactly at a row's start, not in the middle of a row.
		assertTrue(rowStarts.contains(view.elements.get(2).position));
		// The second part follows the first with no gap or overlap in positions.
		assertEquals(view.elements.get(2).position, head.position + head.getLength());
		// every position is on one page
		assertEquals(0, view.getPage(0).startPosition);
		assertEquals(view.getPage(0).endPosition, view.getPage(1).startPosition);
		// The last page ends one position past the five characters of "Outro", the extra one being
		// the paragraph's end; an "Outro" at position p gives an end of p + 6.
		assertEquals(view.elements.get(3).position + "Outro".length() + 1, view.getPage(1).endPosition);
		assertEquals(1, pageOf(view, "Outro"));
	}

	@Test
	public void theBodyKeepsToTheMarginsBelowATallHeader() throws Exception {
		XWPFDocument doc = new XWPFDocument();
		// Eighty long paragraphs, each wrapping, are more than one page holds, so page 0 is filled
		// down to its bottom margin.
		for (int i = 0; i < 80; i++) {
			doc.createParagraph().createRun().setText("Body line " + i + " runs on across the page, and on and on, until it wraps at the right margin.");
		}
		XWPFHeader header = doc.createHeaderFooterPolicy().createHeader(XWPFHeaderFooterPolicy.DEFAULT);
		// Twelve red lines make the header taller than the space between its distance from the top
		// and the top margin.
		for (int i = 0; i < 12; i++) {
			XWPFRun run = header.createParagraph().createRun();
			run.setColor("FF0000");
			run.setText("Header line " + i);
		}
		// Margins are in twips, 1440 to the inch: left, top and bottom 2 inches, right 1 inch,
		// header and footer half an inch from the edge, no gutter.
		CTPageMar margins = bodySection(doc).addNewPgMar();
		margins.setLeft(BigInteger.valueOf(2880));
		margins.setRight(BigInteger.valueOf(1440));
		margins.setTop(BigInteger.valueOf(2880));
		margins.setBottom(BigInteger.valueOf(2880));
		margins.setHeader(BigInteger.valueOf(720));
		margins.setFooter(BigInteger.valueOf(720));
		margins.setGutter(BigInteger.ZERO);

		OlivePageView view = laidOut(doc);
		PageBlock page = view.getPage(0);
		// four times the layout size, so the glyphs' strokes are solid
		Bitmap drawn = Bitmap.createBitmap(4 * page.size.width, 4 * page.size.height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(drawn);
		canvas.scale(4, 4);
		// Draws the page at the canvas's fourfold scale, so the bitmap's pixels are quarter layout
		// pixels.
		page.render(canvas, view.renderer, true);

		// Black ink is the body text and red ink the header, each measured as left, top, right and
		// bottom.
		int[] text = bounds(drawn, Color.BLACK);
		int[] headerText = bounds(drawn, Color.RED);
		// One inch in bitmap pixels: 1440 twips converted to layout pixels, times the scale of 4.
		int inch = (int) (4 * WordGraphicsContext.toPixels(1440));
		int width = 4 * page.size.width;
		int height = 4 * page.size.height;
		// The header starts no higher than its half-inch distance from the top edge.
		assertTrue("header at its distance from the top", headerText[1] >= inch / 2);
		assertTrue("the header reaches below the top margin", headerText[3] > 2 * inch);
		// The body starts below the bottom of the header, not at the 2-inch top margin that the
		// header overruns.
		assertTrue("the body starts below the header", text[1] > headerText[3]);
		// The body's left edge lies at the 2-inch margin, within 8 bitmap pixels (2 layout pixels)
		// of it.
		assertTrue("left margin", text[0] >= 2 * inch && text[0] < 2 * inch + 8);
		// Right edge inside the 1-inch margin, yet within half an inch of it, so the lines wrap
		// close to the margin.
		assertTrue("right margin", text[2] < width - inch && text[2] > width - 3 * inch / 2);
		assertTrue("bottom margin", text[3] < height - 2 * inch);
		// The lowest ink sits within a third of an inch above the 2-inch bottom margin, so the
		// page is filled before a break.
		assertTrue("the page is filled to the bottom margin", text[3] > height - 2 * inch - inch / 3);
	}

	@Test
	public void anEquationOfTheDocumentIsDrawnCentredOnThePage() throws Exception {
		XWPFDocument doc = new XWPFDocument();
		XWPFParagraph paragraph = doc.createParagraph();
		// A cursor at the end token of the paragraph's XML, where the equation will be inserted
		// inside the paragraph.
		XmlCursor end = paragraph.getCTP().newCursor();
		end.toEndToken();
		XmlCursor math = XmlObject.Factory.parse("<m:oMathPara xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">"
				+ "<m:oMath><m:f><m:num><m:r><m:t>x+1</m:t></m:r></m:num><m:den><m:r><m:t>2</m:t></m:r></m:den></m:f>"
				+ "</m:oMath></m:oMathPara>").newCursor();
		// Moves from the parsed document's start to its root element, oMathPara, so copyXml copies
		// that whole element into the paragraph.
		math.toFirstChild();
		math.copyXml(end);

		OlivePageView view = laidOut(doc);
		// The laid-out paragraph's text is a Spanned and carries the equation as an EquationSpan.
		Spanned text = (Spanned) ((ParagraphElement) view.elements.get(0)).text;
		EquationSpan[] equations = text.getSpans(0, text.length(), EquationSpan.class);
		assertEquals(1, equations.length);
		// The fraction element in the markup is parsed into a FractionElement as the equation's
		// first element.
		assertTrue(equations[0].equation.getElements().get(0) instanceof FractionElement);

		PageBlock page = view.getPage(0);
		Bitmap drawn = Bitmap.createBitmap(4 * page.size.width, 4 * page.size.height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(drawn);
		canvas.scale(4, 4);
		page.render(canvas, view.renderer, true);
		int[] ink = bounds(drawn, Color.BLACK);
		int inch = (int) (4 * WordGraphicsContext.toPixels(1440));
		// The ink lies between one and two inches from the top of the page, that is, below the top
		// margin on the first line.
		assertTrue("drawn below the top margin", ink[1] >= inch && ink[3] < 2 * inch);
		// The midpoint of the ink's left and right edges lies within an eighth of an inch of the
		// bitmap's centre.
		assertTrue("centred", Math.abs((ink[0] + ink[2]) / 2 - drawn.getWidth() / 2) < inch / 8);
		// numerator over denominator: taller than a line of its 10 pt text
		assertTrue(ink[3] - ink[1] > 4 * WordGraphicsContext.toPixels(200));
	}

	/** A touch event of the pointers with these ids, at 10 px steps. */
	private static MotionEvent touch(int action, int... ids) {
		// Pointer i gets the id ids[i] and the position (10(i+1), 10(i+1)), so with two ids the
		// pointers are at (10, 10) and (20, 20).
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ids.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = ids[i];
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = coords[i].y = 10 * (i + 1);
		}
		// Builds the event with as many pointers as ids, down and event times 0, no meta or button
		// state, precision 1 on both axes, and no device, edge, source or flags.
		return MotionEvent.obtain(0, 0, action, ids.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void liftingTheDraggingOneOfTwoFingersLeavesTheDragToTheOther() throws Exception {
		XWPFDocument doc = new XWPFDocument();
		doc.createParagraph().createRun().setText("Page");
		OlivePageView view = laidOut(doc);
		// The first finger down has id 1 and starts the drag.
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
		// A second finger, id 0, joins; with ids (0, 1) it sits at index 0 and the dragging finger
		// at index 1.
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 0, 1));
		// the dragging finger, second of the two, goes up
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 1));
		// A move with only id 0 left must still be handled, so the drag goes on with the remaining
		// finger.
		assertTrue(view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0)));
	}

	/** The left, top, right and bottom of the pixels near the colour. */
	private static int[] bounds(Bitmap bitmap, int color) {
		// Starts at MAX_VALUE for left and top and -1 for right and bottom, so a bitmap with no
		// matching pixel returns these values unchanged.
		int[] bounds = { Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1 };
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				// A pixel matches when each channel is within 80 of the colour's, so anti-aliased
				// edges partly count: for black, a grey of 70 in each channel matches and a grey
				// of 100 does not.
				if (Math.abs(Color.red(pixel) - Color.red(color)) < 80 && Math.abs(Color.green(pixel) - Color.green(color)) < 80
						&& Math.abs(Color.blue(pixel) - Color.blue(color)) < 80) {
					bounds[0] = Math.min(bounds[0], x);
					bounds[1] = Math.min(bounds[1], y);
					bounds[2] = Math.max(bounds[2], x);
					bounds[3] = Math.max(bounds[3], y);
				}
			}
		}
		return bounds;
	}
}
