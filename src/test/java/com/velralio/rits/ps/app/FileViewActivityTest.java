/*
 * Tests the document viewer as it is reached from My documents, one file type at a time. open
 * builds FileListActivity, waits until its adapter lists every file in the folder, clicks the row
 * whose tag is the file name and starts DocumentFileViewActivity with the intent the list sent.
 * Helpers write sample files with ImageIO, Apache POI and PDFBox into the document folder, which
 * is emptied before each test; checks draw the viewer's content view into a bitmap and count
 * pixels near a colour, over the whole bitmap or its thirds. Other tests drive drags and swipes
 * through dispatchTouchEvent, print a spreadsheet, refuse encrypted files and move to the next
 * file.
 */
package com.velralio.rits.ps.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrobex.office.powerpoint.view.PresentationView;
import com.lanrobex.office.powerpoint.view.SlideView;
import com.lanrobex.sdk.word.demo.view.OlivePageView;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.httpserver.WordPrintTest;
import com.velralio.rits.ps.app.ui.DocumentFileViewActivity;

import office.viewer.core.PrinterController;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.poi.hslf.record.Document;
import org.apache.poi.hslf.record.EscherTextboxWrapper;
import org.apache.poi.hslf.record.SlideListWithText;
import org.apache.poi.hslf.usermodel.HSLFAutoShape;
import org.apache.poi.hslf.usermodel.HSLFGroupShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideMaster;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFSlideShowImpl;
import org.apache.poi.hslf.usermodel.HSLFTextBox;
import org.apache.poi.hslf.usermodel.HSLFTextRun;
import org.apache.poi.sl.usermodel.Placeholder;
import org.apache.poi.sl.usermodel.ShapeType;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.sl.usermodel.TextParagraph.TextAlign;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.SlideLayout;
import org.apache.poi.xslf.usermodel.XSLFAutoShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.apache.poi.xslf.usermodel.XSLFTextRun;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Before;
import org.openxmlformats.schemas.drawingml.x2006.main.STSchemeColorVal;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** The viewer opened from My documents shows each type its own way, and moves through the list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileViewActivityTest {

    private File folder;

    @Before
    public void emptyDocuments() {
        // The relative mnt/sdcard tree is made before the document folder is listed; listFiles
        // returns null for a missing folder.
        new File("mnt/sdcard").mkdirs();
        folder = new File(FileUtils.getDocumentDirectory());
        for (File old : folder.listFiles()) {
            old.delete();
        }
    }

    /** Writes a one-colour image in the format ImageIO names (jpg, png, bmp, gif, tiff). */
    public static void image(File file, String format, int rgb) throws Exception {
        // A 40 by 30 image of the one colour, so its centre pixel shows the colour the viewer
        // decoded.
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        // ImageIO.write returns false when it has no writer for the format, so a format it cannot
        // write fails here, not later in the viewer.
        assertTrue(ImageIO.write(image, format, file));
    }

    /** A .docx written by POI: one page of text in each colour (RRGGBB), each after a page break. */
    public static void wordPages(File file, String... colors) throws Exception {
        try (XWPFDocument doc = new XWPFDocument(); FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < colors.length; i++) {
                XWPFRun run = doc.createParagraph().createRun();
                // Every paragraph after the first starts with a page break, so each colour's text
                // begins its own page.
                if (i > 0) {
                    run.addBreak(BreakType.PAGE);
                }
                run.setColor(colors[i]);
                run.setFontSize(28);
                run.setText("Page " + (i + 1) + ": the text of this page, long enough to fill a few lines of it.");
            }
            doc.write(out);
        }
    }

    /**
     * A .pptx written by POI: on each slide, in its colour (RRGGBB), a title of large bold text
     * centred in the title placeholder, which takes its place from the layout.
     */
    public static void slides(File file, String... colors) throws Exception {
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < colors.length; i++) {
                // A slide on the title-only layout; placeholder 0 is the title shape, positioned
                // by the layout.
                XSLFTextShape title = show.createSlide(show.getSlideMasters().get(0).getLayout(SlideLayout.TITLE_ONLY)).getPlaceholder(0);
                // The placeholder's text is cleared, so the centred paragraph added next is its
                // first, and the run goes into it.
                title.clearText();
                title.addNewTextParagraph().setTextAlign(TextAlign.CENTER);
                XSLFTextRun run = title.getTextParagraphs().get(0).addNewTextRun();
                run.setText("Slide " + (i + 1));
                run.setFontSize(60.0);
                run.setBold(true);
                // The RRGGBB string parsed as hex gives the RGB value, "00A000" giving 0x00A000,
                // with no alpha.
                run.setFontColor(new java.awt.Color(Integer.parseInt(colors[i], 16)));
            }
            show.write(out);
        }
    }

    /** Pixels of the bitmap in the colour, give or take what anti-aliasing blends in. */
    public static int pixels(Bitmap bitmap, int color) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // Each channel within 80 of the colour's counts, so edge pixels partly blended
                // with the background still count.
                count += Math.abs(Color.red(pixel) - Color.red(color)) < 80 && Math.abs(Color.green(pixel) - Color.green(color)) < 80
                        && Math.abs(Color.blue(pixel) - Color.blue(color)) < 80 ? 1 : 0;
            }
        }
        return count;
    }

    private static Bitmap shown(View view) {
        // The bitmap takes the view's current size, so the view has to be laid out; a zero width
        // or height makes createBitmap throw.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shown);
        // as its parent draws it
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return shown;
    }

    /** Taps the file in My documents and starts the viewer with the intent the list sends. */
    public static DocumentFileViewActivity open(String name) throws Exception {
        FileListActivity list = Robolectric.buildActivity(FileListActivity.class).setup().get();
        // The number of files on disk tells when the list has loaded them all.
        int count = new File(FileUtils.getDocumentDirectory()).list().length;
        // Up to about two seconds, idling the main looper so the list's posted result is
        // delivered.
        for (int i = 0; i < 100 && list.adapter.getCount() != count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        for (int i = 0; i < list.adapter.getCount(); i++) {
            View row = list.adapter.getView(i, null, list.getListView());
            // Each row is tagged with its file name; the first match and any later one are
            // clicked.
            if (name.equals(String.valueOf(row.getTag()))) {
                list.getListView().performItemClick(row, i, i);
            }
        }
        // The intent the list sent on the click, replayed here to start the viewer under
        // Robolectric.
        Intent next = Shadows.shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(DocumentFileViewActivity.class, next).setup().get();
    }

    private static int shownColor(FileViewActivity viewer) {
        // Assumes the image view holds a BitmapDrawable, and reads its centre pixel.
        Bitmap shown = ((BitmapDrawable) viewer.imageView.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    static View content(FileViewActivity viewer) {
        // The viewer puts the view for the file's type as the first child of viewLayout.
        return ((ViewGroup) viewer.findViewById(R.id.viewLayout)).getChildAt(0);
    }

    @Test
    public void imagesShowTheirPixels() throws Exception {
        image(new File(folder, "red.jpg"), "jpg", 0xFF0000);
        image(new File(folder, "green.png"), "png", 0x00FF00);
        image(new File(folder, "blue.bmp"), "bmp", 0x0000FF);
        image(new File(folder, "white.gif"), "gif", 0xFFFFFF);
        image(new File(folder, "yellow.tif"), "tiff", 0xFFFF00);

        int jpeg = shownColor(open("red.jpg"));
        // JPEG is lossy, so red is checked within a margin; the lossless formats must match
        // exactly.
        assertTrue(Color.red(jpeg) > 240 && Color.green(jpeg) < 16 && Color.blue(jpeg) < 16);
        assertEquals(Color.GREEN, shownColor(open("green.png")));
        assertEquals(Color.BLUE, shownColor(open("blue.bmp")));
        assertEquals(Color.WHITE, shownColor(open("white.gif")));
        assertEquals(Color.YELLOW, shownColor(open("yellow.tif")));
    }

    @Test
    public void textShowsItsLinesAndPdfItsPageCount() throws Exception {
        Files.write(new File(folder, "notes.txt").toPath(), "first line\nsecond line".getBytes(StandardCharsets.UTF_8));
        try (PDDocument pdf = new PDDocument()) {
            for (int i = 0; i < 3; i++) {
                pdf.addPage(new PDPage());
            }
            pdf.save(new File(folder, "three.pdf"));
        }

        // Each line is shown followed by a newline, the last one too.
        assertEquals("first line\nsecond line\n", ((TextView) content(open("notes.txt"))).getText().toString());
        DocumentFileViewActivity pdf = open("three.pdf");
        ViewGroup layout = (ViewGroup) pdf.findViewById(R.id.viewLayout);
        // The second child of the layout shows the page number over the page count.
        assertEquals("1/3", ((TextView) layout.getChildAt(1)).getText().toString());
        assertEquals(3, com.shockwave.pdfium.PdfiumHelper.getPageCount());
    }

    @Test
    public void spreadsheetShowsItsSheetsAndPages() throws Exception {
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            workbook.createSheet("Summary").createRow(0).createCell(0).setCellValue("total");
            XSSFSheet long_ = workbook.createSheet("Details");
            for (int r = 0; r < 120; r++) {
                long_.createRow(r).createCell(0).setCellValue("row " + r);
            }
            try (FileOutputStream out = new FileOutputStream(new File(folder, "book.xlsx"))) {
                workbook.write(out);
            }
        }
        DocumentFileViewActivity viewer = open("book.xlsx");
        // Lets posted work run so the sheet tabs are built before they are read.
        ShadowLooper.idleMainLooper();
        LinearLayout tabs = (LinearLayout) viewer.findViewById(R.id.sheetbar);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Summary", ((TextView) tabs.getChildAt(0)).getText().toString());
        PrinterController controller = (PrinterController) ((FileViewActivity) viewer).controller;
        // The one-cell Summary sheet prints on one page.
        assertEquals(1, controller.getPrintPageCount());

        tabs.getChildAt(1).performClick();
        // Selecting the 120-row Details sheet changes the print pages to 3, each with the
        // width-to-height ratio 1654 to 2338.
        assertEquals(3, controller.getPrintPageCount());
        assertEquals(1654f / 2338f, controller.getPrintPageAspectRatio(1), 0.001f);
        View sheet = ((ViewGroup) viewer.findViewById(R.id.tableview)).getChildAt(0);
        Bitmap shown = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // The sheet view is given a 300 by 200 size before drawing, and ink is counted in its
        // top-left 100 by 30 pixels.
        sheet.layout(0, 0, 300, 200);
        sheet.draw(new Canvas(shown));
        int dark = 0;
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 30; y++) {
                dark += Color.red(shown.getPixel(x, y)) < 128 ? 1 : 0;
            }
        }
        assertTrue("the first cells' text is drawn", dark > 20);

        // Print in the viewer's menu draws the selected sheet's pages as images, and the stored job lists them
        File printTemp = new File(FileUtils.getPrintTempDirectory());
        // Clears earlier print jobs, so the job's folder holds only this job's pages.
        for (File old : printTemp.listFiles()) {
            FileUtils.deleteDirectory(old);
        }
        JobSetting job = TestApp.job(WordPrintTest.print(viewer), "book.xlsx");
        assertEquals(3, job.getJobPageCount());
        File pages = new File(printTemp, job.getJobId());
        // The TreeSet sorts the folder's names, which File.list gives in no set order.
        assertEquals("[1.jpg, 2.jpg, 3.jpg]", new java.util.TreeSet<String>(java.util.Arrays.asList(pages.list())).toString());
        Bitmap page = android.graphics.BitmapFactory.decodeFile(new File(pages, "3.jpg").getPath());
        // The page image is 1654 pixels wide, the same width the aspect ratio above uses.
        assertEquals(1654, page.getWidth());
        dark = 0;
        // A column at x = 120, down from y = 80 to 400, where the last rows' text is expected.
        for (int y = 80; y < 400; y++) {
            dark += Color.red(page.getPixel(120, y)) < 128 ? 1 : 0;
        }
        assertTrue("the last rows' text is drawn", dark > 20);
    }

    @Test
    public void wordDocumentShowsPageOneAndScrollsToTheOthers() throws Exception {
        wordPages(new File(folder, "letter.docx"), "000000", "FF0000", "0000FF");
        OlivePageView pages = (OlivePageView) content(open("letter.docx"));
        assertEquals(3, pages.getPageCount());
        Bitmap shown = shown(pages);
        assertTrue("page 1's text is drawn", pixels(shown, Color.BLACK) > 200);
        // No red ink, so page 2 is not in view before scrolling.
        assertEquals(0, pixels(shown, Color.RED));

        // a slow drag up by 400 pixels
        long start = SystemClock.uptimeMillis();
        // Down at y = 450, moved to y = 50 a second later and up a second after that: slow enough
        // that the view scrolls by exactly the 400-pixel drag, with no fling added.
        pages.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 160, 450, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_MOVE, 160, 50, 0));
        pages.dispatchTouchEvent(MotionEvent.obtain(start, start + 2000, MotionEvent.ACTION_UP, 160, 50, 0));
        assertEquals(400, pages.getScrollY());
        assertTrue("page 2's text is drawn", pixels(shown(pages), Color.RED) > 200);
    }

    /** Encrypts the package with a password into the file, and deletes the package. */
    private static void encrypt(File plain, File file) throws Exception {
        POIFSFileSystem fs = new POIFSFileSystem();
        // Agile encryption with a password; the encrypted package goes into a new POIFS container.
        Encryptor encryptor = new EncryptionInfo(EncryptionMode.agile).getEncryptor();
        encryptor.confirmPassword("s3cret");
        // Saving the package through the encryptor's data stream writes it in encrypted form into
        // the container.
        try (OPCPackage docx = OPCPackage.open(plain); OutputStream out = encryptor.getDataStream(fs)) {
            docx.save(out);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            fs.writeFilesystem(out);
        }
        // The plain file is removed, so the folder holds only the encrypted one and open waits for
        // just that file.
        plain.delete();
    }

    @Test
    public void anEncryptedWordDocumentIsRefusedAsPasswordProtected() throws Exception {
        File plain = new File(folder, "plain.docx");
        wordPages(plain, "000000");
        encrypt(plain, new File(folder, "secret.docx"));

        DocumentFileViewActivity viewer = open("secret.docx");
        // The viewer shows the encrypted-file message as a toast and closes.
        assertEquals(viewer.getString(R.string.ms_office_encrypted), ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    private static void swipe(View view, int dx) {
        long start = SystemClock.uptimeMillis();
        // Down at (200, 300), half of dx at 20 ms and all of it at 40 ms: a quick horizontal
        // swipe; a negative dx swipes left.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 200, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, 200 + dx / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, 200 + dx, 300, 0));
    }

    /** Pixels in the colour in the left, middle and right thirds of the bitmap. */
    private static int[] thirds(Bitmap bitmap, int color) {
        // Integer division: with a width of 1000 each third is 333 columns and the last column is
        // left out.
        int third = bitmap.getWidth() / 3;
        return new int[] { pixels(Bitmap.createBitmap(bitmap, 0, 0, third, bitmap.getHeight()), color),
                pixels(Bitmap.createBitmap(bitmap, third, 0, third, bitmap.getHeight()), color),
                pixels(Bitmap.createBitmap(bitmap, 2 * third, 0, third, bitmap.getHeight()), color) };
    }

    @Test
    public void presentationShowsSlideOneAndSwipesToTheOthers() throws Exception {
        slides(new File(folder, "deck.pptx"), "00A000", "0000FF");
        PresentationView slides = (PresentationView) content(open("deck.pptx"));
        int[] green = thirds(shown(slides), 0x00A000);
        // The title's green ink lies only in the middle third.
        assertTrue("slide 1's title is drawn in the middle", green[1] > 300 && green[0] == 0 && green[2] == 0);
        // A band 170 pixels tall starting 60 above the vertical middle, where the layout's own
        // prompt text would be; it must hold no black.
        Bitmap body = Bitmap.createBitmap(shown(slides), 0, slides.getHeight() / 2 - 60, slides.getWidth(), 170);
        assertEquals("the master's prompts are not drawn", 0, pixels(body, Color.BLACK));
        assertEquals(0, pixels(shown(slides), Color.BLUE));
        // Red ink in the top-left 200 by 70 pixels.
        assertTrue("the unlicensed view's watermark", pixels(Bitmap.createBitmap(shown(slides), 0, 0, 200, 70), Color.RED) > 50);

        // A left swipe shows the next slide.
        swipe(slides, -300);
        assertTrue("slide 2's text is drawn", thirds(shown(slides), Color.BLUE)[1] > 300);
        assertEquals(0, pixels(shown(slides), 0x00A000));
        // A left swipe on the last slide keeps it.
        swipe(slides, -300);
        assertTrue("no slide after the last", thirds(shown(slides), Color.BLUE)[1] > 300);
        // A right swipe goes back.
        swipe(slides, 300);
        assertTrue("back to slide 1", thirds(shown(slides), 0x00A000)[1] > 300);
    }

    @Test
    public void presentationDrawsSchemeColoursThroughItsMastersThemeAndColourMap() throws Exception {
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(new File(folder, "theme.pptx"))) {
            XSLFSlide slide = show.createSlide();
            String[] colors = { "accent6", "tx2" };
            for (int i = 0; i < colors.length; i++) {
                XSLFAutoShape box = slide.createAutoShape();
                // Two boxes 200 wide, at x = 60 and x = 460, so the first lands in the left third
                // and the second in the right.
                box.setAnchor(new Rectangle2D.Double(60 + 400 * i, 150, 200, 200));
                ((CTShape) box.getXmlObject()).getSpPr().addNewSolidFill().addNewSchemeClr().setVal(STSchemeColorVal.Enum.forString(colors[i]));
            }
            show.write(out);
        }
        Bitmap shown = shown(content(open("theme.pptx")));
        // POI's theme: accent6 F79646; tx2 is dk2 (1F497D) through the master's colour map
        assertTrue(thirds(shown, 0xF79646)[0] > 1000);
        assertTrue(thirds(shown, 0x1F497D)[2] > 1000);
    }

    @Test
    public void binaryPresentationShowsSlideOneAndSwipesToTheOthers() throws Exception {
        try (HSLFSlideShow show = new HSLFSlideShow(); FileOutputStream out = new FileOutputStream(new File(folder, "old.ppt"))) {
            for (int i = 0; i < 3; i++) {
                HSLFTextBox text = show.createSlide().createTextBox();
                text.setText("Slide " + (i + 1));
                text.setAnchor(new Rectangle2D.Double(20, 20, 300, 60));
            }
            // An orange rectangle from x = 400 to 600, added to the first slide only.
            HSLFAutoShape box = new HSLFAutoShape(ShapeType.RECT);
            box.setAnchor(new Rectangle2D.Double(400, 200, 200, 200));
            box.setFillColor(new java.awt.Color(0xF79646));
            show.getSlides().get(0).addShape(box);
            show.write(out);
        }
        DocumentFileViewActivity viewer = open("old.ppt");
        PresentationView slides = (PresentationView) content(viewer);
        // The three slides give three print pages.
        assertEquals(3, ((PrinterController) ((FileViewActivity) viewer).controller).getPrintPageCount());
        SlideView first = slides.getContentView();
        // White covers more than a third of the view.
        assertTrue("the white slide is drawn", pixels(shown(slides), Color.WHITE) > slides.getWidth() * slides.getHeight() / 3);
        int[] orange = thirds(shown(slides), 0xF79646);
        assertTrue("slide 1's rectangle is drawn on the right", orange[2] > 1000);
        // the slide fills the width, centred: its text box lies at its top left
        Bitmap text = Bitmap.createBitmap(shown(slides), 0, slides.getHeight() / 4 + 4, slides.getWidth() / 3, slides.getHeight() / 10);
        // The strip must not be all white; more than 20 pixels of something else show the text.
        assertTrue("slide 1's text is drawn", pixels(text, Color.WHITE) < text.getWidth() * text.getHeight() - 20);

        swipe(slides, -300);
        SlideView second = slides.getContentView();
        // The swipe puts a new SlideView in place of the first.
        assertTrue(first != second);
        swipe(slides, 300);
        // Swiping back gives another SlideView again, not the one just shown.
        assertTrue(second != slides.getContentView());
    }

    @Test
    public void binaryPlaceholdersShowTheirTextFromTheSlideList() throws Exception {
        HSLFSlideShow show = new HSLFSlideShow();
        HSLFSlide slide = show.createSlide();
        slide.addTitle().setText("The title");
        HSLFTextBox body = new HSLFTextBox();
        body.setPlaceholder(Placeholder.BODY);
        body.setText("First point\rSecond point");
        body.setAnchor(new Rectangle2D.Double(60, 300, 600, 200));
        slide.addShape(body);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        show.write(written);
        // as PowerPoint keeps them: the texts in the slide list, the text boxes referring to them
        HSLFSlideShowImpl records = new HSLFSlideShowImpl(new ByteArrayInputStream(written.toByteArray()));
        SlideListWithText list = null;
        EscherTextboxWrapper[] boxes = null;
        // Keeps the slide list of the last Document record and the text box wrappers of the last
        // Slide record; the show has one slide.
        for (org.apache.poi.hslf.record.Record record : records.getRecords()) {
            list = record instanceof Document ? ((Document) record).getSlideSlideListWithText() : list;
            boxes = record instanceof org.apache.poi.hslf.record.Slide
                    ? ((org.apache.poi.hslf.record.Slide) record).getPPDrawing().getTextboxWrappers() : boxes;
        }
        for (int i = 0; i < boxes.length; i++) {
            for (org.apache.poi.hslf.record.Record text : boxes[i].getChildRecords()) {
                // Every text record of the box goes to the end of the slide list.
                list.appendChildRecord(text);
            }
            // The box's children become a single record built from type 3998 and these bytes, so
            // the text it shows has to come from the slide list.
            boxes[i].setChildRecord(new org.apache.poi.hslf.record.Record[] { org.apache.poi.hslf.record.Record.createRecordForType(
                    3998, new byte[] { 0, 0, (byte) 0x9E, 0x0F, 4, 0, 0, 0, (byte) i, 0, 0, 0 }, 0, 12) });
        }
        // The changed records are written out directly, not through the high-level slide show.
        records.write(new File(folder, "placeholders.ppt"));

        Bitmap shown = shown(content(open("placeholders.ppt")));
        // the slide fills the width, centred: its upper and lower halves
        int quarter = shown.getHeight() / 4;
        assertTrue("the title", pixels(Bitmap.createBitmap(shown, 0, quarter, shown.getWidth(), quarter), Color.BLACK) > 100);
        assertTrue("the bullets", pixels(Bitmap.createBitmap(shown, 0, 2 * quarter, shown.getWidth(), quarter), Color.BLACK) > 100);
    }

    @Test
    public void binaryRunsDrawInTheirSizeBoldAndColour() throws Exception {
        try (HSLFSlideShow show = new HSLFSlideShow(); FileOutputStream out = new FileOutputStream(new File(folder, "runs.ppt"))) {
            HSLFSlide slide = show.createSlide();
            int[] colors = { 0x800000, 0x000080, 0x008000 };
            for (int i = 0; i < colors.length; i++) {
                HSLFTextBox box = slide.createTextBox();
                // Boxes at y = 20, 130 and 400, each 600 wide and 100 tall, so their texts do not
                // overlap.
                box.setAnchor(new Rectangle2D.Double(40, new int[] { 20, 130, 400 }[i], 600, 100));
                HSLFTextRun run = box.setText("Heading");
                run.setFontColor(new java.awt.Color(colors[i]));
                // The first two runs are 32 pt and only the first is bold; the third keeps the
                // default size.
                if (i < 2) {
                    run.setFontSize(32.0);
                    run.setBold(i == 0);
                }
            }
            show.write(out);
        }
        Bitmap shown = shown(content(open("runs.ppt")));
        // The bold run has more than 1.2 times the ink of the same text not bold.
        assertTrue("32 pt bold dark red", pixels(shown, 0x800000) > pixels(shown, 0x000080) * 1.2);
        // The 32 pt run has more than twice the ink of the default-size one.
        assertTrue("32 pt dark blue", pixels(shown, 0x000080) > pixels(shown, 0x008000) * 2);
    }

    @Test
    public void binaryMastersShapeAndBackgroundShowBehindTheSlide() throws Exception {
        try (HSLFSlideShow show = new HSLFSlideShow(); FileOutputStream out = new FileOutputStream(new File(folder, "master.ppt"))) {
            HSLFSlideMaster master = show.getSlideMasters().get(0);
            // The master's background and a band on its left edge, 120 wide and 540 tall; the
            // slide itself has no shapes.
            master.getBackground().getFill().setForegroundColor(new java.awt.Color(0xFFFF80));
            HSLFAutoShape band = new HSLFAutoShape(ShapeType.RECT);
            band.setAnchor(new Rectangle2D.Double(0, 0, 120, 540));
            band.setFillColor(new java.awt.Color(0x00A000));
            master.addShape(band);
            show.createSlide();
            show.write(out);
        }
        Bitmap shown = shown(content(open("master.ppt")));
        assertTrue("the master's band", thirds(shown, 0x00A000)[0] > 1000);
        assertTrue("the master's background", pixels(shown, 0xFFFF80) > shown.getWidth() * shown.getHeight() / 3);
    }

    @Test
    public void binaryGroupPlacesItsShapeWhichDrawsItsOutline() throws Exception {
        try (HSLFSlideShow show = new HSLFSlideShow(); FileOutputStream out = new FileOutputStream(new File(folder, "group.ppt"))) {
            HSLFGroupShape group = show.createSlide().createGroup();
            // The group spans x = 360 to 720 and maps its interior 100 by 100 onto that, so the
            // child at interior x 50 to 100 lands at 360 + 50 × 3.6 = 540 to 720.
            group.setAnchor(new Rectangle2D.Double(360, 100, 360, 340));
            group.setInteriorAnchor(new Rectangle2D.Double(0, 0, 100, 100));
            HSLFAutoShape box = group.createAutoShape();
            box.setAnchor(new Rectangle2D.Double(50, 0, 50, 100));
            box.setFillColor(new java.awt.Color(0x00A000));
            // A 6-point blue outline, which must show around the green fill.
            box.setLineColor(java.awt.Color.BLUE);
            box.setLineWidth(6);
            show.write(out);
        }
        Bitmap shown = shown(content(open("group.ppt")));
        int[] green = thirds(shown, 0x00A000);
        assertTrue("in the right quarter of the slide", green[2] > 1000 && green[0] == 0 && green[1] == 0);
        assertTrue("its outline", pixels(shown, Color.BLUE) > 200);
    }

    @Test
    public void anEncryptedPresentationIsRefusedAsPasswordProtected() throws Exception {
        File plain = new File(folder, "plain.pptx");
        slides(plain, "000000");
        encrypt(plain, new File(folder, "secret.pptx"));

        DocumentFileViewActivity viewer = open("secret.pptx");
        assertEquals(viewer.getString(R.string.ms_office_encrypted), ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void nextShowsTheFollowingFile() throws Exception {
        image(new File(folder, "a.png"), "png", 0xFF0000);
        image(new File(folder, "b.png"), "png", 0x0000FF);
        // My documents lists the newest first
        new File(folder, "b.png").setLastModified(System.currentTimeMillis() - 60000);
        DocumentFileViewActivity viewer = open("a.png");
        // On the first file the up button is hidden and the down button shown.
        assertEquals(View.INVISIBLE, viewer.upButton.getVisibility());
        assertEquals(View.VISIBLE, viewer.downButton.getVisibility());

        viewer.downButton.performClick();
        assertEquals("b.png", viewer.document.getDocumentName());
        assertEquals(Color.BLUE, shownColor(viewer));
        assertEquals(View.VISIBLE, viewer.upButton.getVisibility());
        // On the last file the down button is hidden.
        assertEquals(View.INVISIBLE, viewer.downButton.getVisibility());
    }
}
