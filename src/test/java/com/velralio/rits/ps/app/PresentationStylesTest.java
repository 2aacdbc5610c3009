/*
 * Builds small .pptx decks with Apache POI, saves them in the documents folder, and checks pixels
 * in the slide bitmap the viewer captures after opening each one. Some decks get an XML part
 * rewritten through TextBodyViewTest.writeWithPart. Positions are measured in inches of a slide 10
 * inches wide, scaled from the bitmap width. Colours are found by bounds, which grows a rectangle
 * over every pixel within 80 of a colour on each channel. One test also prints its deck and
 * decodes the numbered JPEG pages from the print folder.
 */
package com.velralio.rits.ps.app;

import static com.velralio.rits.ps.app.FileViewActivityTest.pixels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import com.lanrobex.office.powerpoint.view.PresentationView;
import com.lanrobex.office.powerpoint.view.TextBodyViewTest;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.httpserver.WordPrintTest;

import org.apache.poi.xslf.usermodel.SlideLayout;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFSlideMaster;
import org.apache.poi.xslf.usermodel.XSLFTable;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextRun;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.openxmlformats.schemas.drawingml.x2006.main.STSchemeColorVal;
import org.openxmlformats.schemas.presentationml.x2006.main.CTBackgroundProperties;
import org.openxmlformats.schemas.presentationml.x2006.main.CTCommonSlideData;
import org.openxmlformats.schemas.presentationml.x2006.main.CTShape;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.geom.Rectangle2D;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HexFormat;

/**
 * .pptx decks made the usual way, opened from My documents: placeholders drawn in the master's
 * text styles, backgrounds, tables and equations beside text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PresentationStylesTest {

    private static final int INCH = 914400;

    private File folder;

    @Before
    public void emptyDocuments() throws Exception {
        TestApp.fresh();
        folder = TestApp.documents();
    }

    /** The slide the viewer shows when it opens the file from My documents, at the view's scale. */
    private static Bitmap slide(String name) throws Exception {
        // Opens the file by name through FileViewActivityTest, casts its content to
        // PresentationView, and returns the capture of its content view.
        return ((PresentationView) FileViewActivityTest.content(FileViewActivityTest.open(name))).getContentView().getCapture();
    }

    /** The bounds of the pixels in the colour within the area, as FileViewActivityTest.pixels counts them. */
    private static Rect bounds(Bitmap bitmap, int color, Rect area) {
        // Starts empty, and Rect.union sets an empty rect to the first match. The result stays
        // empty when nothing in the area matches.
        Rect bounds = new Rect();
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                int pixel = bitmap.getPixel(x, y);
                // Each channel must differ by less than 80. For accent 4F81BD, a pixel 5080C0
                // differs by 1, 1 and 3 and counts, while white differs by B0 on red and does not.
                if (Math.abs(Color.red(pixel) - Color.red(color)) < 80 && Math.abs(Color.green(pixel) - Color.green(color)) < 80
                        && Math.abs(Color.blue(pixel) - Color.blue(color)) < 80) {
                    // A one-pixel rect, so the union ends up covering every matching pixel.
                    bounds.union(new Rect(x, y, x + 1, y + 1));
                }
            }
        }
        return bounds;
    }

    private static Rect inches(Bitmap slide, double left, double top, double right, double bottom) {
        // With a bitmap 1000 px wide, inch is 100, so inches(0.55, 1.75, 0.75, 2.5) gives (55,
        // 175, 75, 250). The int casts truncate.
        float inch = slide.getWidth() / 10f;
        return new Rect((int) (left * inch), (int) (top * inch), (int) (right * inch), (int) (bottom * inch));
    }

    @Test
    public void placeholdersTakeTheMastersTextStyles() throws Exception {
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(new File(folder, "styles.pptx"))) {
            XSLFSlideMaster master = show.getSlideMasters().get(0);
            // the master's titles in accent1 (4F81BD) rather than its text colour
            master.getXmlObject().getTxStyles().getTitleStyle().getLvl1PPr().getDefRPr().getSolidFill().getSchemeClr()
                    .setVal(STSchemeColorVal.ACCENT_1);
            // In this layout, placeholder 0 is the title and placeholder 1 is the body.
            XSLFSlide slide = show.createSlide(master.getLayout(SlideLayout.TITLE_AND_CONTENT));
            slide.getPlaceholder(0).setText("Title");
            slide.getPlaceholder(1).setText("Point");
            show.write(out);
        }
        Bitmap slide = slide("styles.pptx");
        float inch = slide.getWidth() / 10f;
        // the title: 44 pt, centred in its frame (0.5 to 9.5 inch)
        Rect title = bounds(slide, 0x4F81BD, inches(slide, 0, 0, 10, 1.6));
        // inch * 28 / 72 is 28 pt in pixels. The ink of the title must be taller than that.
        assertTrue(title.toString(), title.height() > inch * 28 / 72);
        // The title's centre must lie within a quarter inch of the slide's middle at 5 inches.
        assertEquals(5 * inch, title.exactCenterX(), inch / 4);
        // the body, from 0.6 inch: the master's bullet, a dot, then its text at 32 pt
        Rect bullet = bounds(slide, Color.BLACK, inches(slide, 0.55, 1.75, 0.75, 2.5));
        // The strip from 0.55 to 0.75 inch holds only the bullet, since the text starts from 0.8.
        // A dot shorter than an eighth of an inch passes.
        assertTrue(bullet.toString(), !bullet.isEmpty() && bullet.height() < inch / 8);
        Rect text = bounds(slide, Color.BLACK, inches(slide, 0.8, 1.75, 3, 2.5));
        // The body ink must be taller than 20 pt.
        assertTrue(text.toString(), text.height() > inch * 20 / 72);
    }

    @Test
    public void aTitleSlidesTitleAndSubtitleTakeTheTitleAndBodyStyles() throws Exception {
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(new File(folder, "title.pptx"))) {
            XSLFSlide slide = show.createSlide(show.getSlideMasters().get(0).getLayout(SlideLayout.TITLE));
            slide.getPlaceholder(0).setText("Quarterly review");
            slide.getPlaceholder(1).setText("Second quarter");
            show.write(out);
        }
        Bitmap slide = slide("title.pptx");
        float inch = slide.getWidth() / 10f;
        // the centred title (2.33 to 3.94 inch) at the master's 44 pt, the subtitle under it at its body's 32
        Rect title = bounds(slide, Color.BLACK, inches(slide, 0, 2.3, 10, 4));
        assertTrue(title.toString(), title.height() > inch * 28 / 72);
        assertEquals(5 * inch, title.exactCenterX(), inch / 4);
        // Color.DKGRAY is 444444, and the 80 tolerance per channel lets nearby greys count as
        // well.
        Rect subtitle = bounds(slide, Color.DKGRAY, inches(slide, 0, 4.2, 10, 6.2));
        assertTrue(subtitle.toString(), subtitle.height() > inch * 24 / 72);
    }

    @Test
    public void aPlaceholderIndexAboveTheIntRangeStillOpens() throws Exception {
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(new File(folder, "index.pptx"))) {
            XSLFSlide slide = show.createSlide(show.getSlideMasters().get(0).getLayout(SlideLayout.TITLE_ONLY));
            slide.getPlaceholder(0).setText("Title");
            // an unsignedInt, as some writers give a placeholder
            ((CTShape) slide.getPlaceholder(0).getXmlObject()).getNvSpPr().getNvPr().getPh().setIdx(4294967295L);
            show.write(out);
        }
        Bitmap slide = slide("index.pptx");
        Rect title = bounds(slide, Color.BLACK, inches(slide, 0, 0, 10, 1.6));
        assertTrue(title.toString(), title.height() > slide.getWidth() / 10f * 28 / 72);
    }

    private static void background(CTCommonSlideData page, String rgb) {
        // Removing an existing bg first leaves the page with exactly one bg element after
        // addNewBg.
        if (page.isSetBg()) {
            page.unsetBg();
        }
        CTBackgroundProperties fill = page.addNewBg().addNewBgPr();
        // parseHex turns the six hex digits into the three bytes that srgbClr takes.
        fill.addNewSolidFill().addNewSrgbClr().setVal(HexFormat.of().parseHex(rgb));
        fill.addNewEffectLst();
    }

    @Test
    public void eachSlideShowsItsOwnElseItsLayoutsElseItsMastersBackground() throws Exception {
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(new File(folder, "backgrounds.pptx"))) {
            XSLFSlideMaster master = show.getSlideMasters().get(0);
            // Three slides follow. The first has its own navy background, the second has only its
            // layout's green, and the third uses the blank layout, so it falls back to the
            // master's maroon.
            background(master.getXmlObject().getCSld(), "800000");
            background(master.getLayout(SlideLayout.TITLE_ONLY).getXmlObject().getCSld(), "008000");
            background(show.createSlide(master.getLayout(SlideLayout.TITLE_ONLY)).getXmlObject().getCSld(), "000080");
            show.createSlide(master.getLayout(SlideLayout.TITLE_ONLY));
            show.createSlide(master.getLayout(SlideLayout.BLANK));
            show.write(out);
        }
        Bitmap shown = slide("backgrounds.pptx");
        // Only the first slide is captured. More than nine tenths of it must be navy.
        assertTrue(pixels(shown, 0x000080) > shown.getWidth() * shown.getHeight() * 9 / 10);

        // the print draws each slide on the same background
        File pages = new File(FileUtils.getPrintTempDirectory(), TestApp.job(WordPrintTest.print("backgrounds.pptx"),
                "backgrounds.pptx").getJobId());
        // Pages are numbered 1.jpg, 2.jpg and so on in slide order. Each must be more than a third
        // in its expected colour.
        int[] colors = { 0x000080, 0x008000, 0x800000 };
        for (int i = 0; i < colors.length; i++) {
            Bitmap page = BitmapFactory.decodeFile(new File(pages, (i + 1) + ".jpg").getPath());
            assertTrue("slide " + (i + 1), pixels(page, colors[i]) > page.getWidth() * page.getHeight() / 3);
        }
    }

    @Test
    public void aTablesColumnsTakeTheirGridWidthsAndACellItsFill() throws Exception {
        try (XMLSlideShow show = new XMLSlideShow(); FileOutputStream out = new FileOutputStream(new File(folder, "table.pptx"))) {
            XSLFTable table = show.createSlide().createTable(3, 3);
            // Anchors are in points, 72 to the inch. The table starts 1 inch from the left and top
            // and is 6 inches wide.
            table.setAnchor(new Rectangle2D.Double(72, 72, 432, 108));
            for (int column = 0; column < 3; column++) {
                // Column widths are 72, 144 and 216 pt, that is 1, 2 and 3 inches.
                table.setColumnWidth(column, 72 * (column + 1));
                for (int row = 0; row < 3; row++) {
                    table.getCell(row, column).setText("Cell");
                }
            }
            // Only the header cell of the second column is filled, so the orange bounds measure
            // that column alone.
            table.getCell(0, 1).setFillColor(new java.awt.Color(0xF79646));
            show.write(out);
        }
        Bitmap slide = slide("table.pptx");
        float inch = slide.getWidth() / 10f;
        // the second column: 2 inches wide, from 2 inches (the table's 1 plus the first column's 1)
        Rect header = bounds(slide, 0xF79646, inches(slide, 0, 0, 10, 7.5));
        // Both the left edge and the width may be off by up to a tenth of an inch.
        assertEquals(2 * inch, header.left, inch / 10);
        assertEquals(2 * inch, header.width(), inch / 10);
    }

    @Test
    public void aTableDrawsItsStylesFirstRowAndBands() throws Exception {
        ByteArrayOutputStream pptx = new ByteArrayOutputStream();
        try (XMLSlideShow show = new XMLSlideShow()) {
            // One column 2 inches wide, with three rows of 36 pt (half an inch) each, from 1 inch
            // down to 2.5 inches.
            XSLFTable table = show.createSlide().createTable(3, 1);
            table.setAnchor(new Rectangle2D.Double(72, 72, 144, 108));
            table.setColumnWidth(0, 144);
            table.getRows().forEach(row -> row.setHeight(36));
            // The firstRow and bandRow flags let the style's firstRow and band1H parts apply.
            table.getCTTable().getTblPr().setFirstRow(true);
            table.getCTTable().getTblPr().setBandRow(true);
            table.getCTTable().getTblPr().setTableStyleId("{5C22544A-7EE6-4342-B048-85BDC9FD1C3A}");
            show.write(pptx);
        }
        // The pattern is filled three times: a 20000 tint for the whole table, a 40000 tint for
        // band1H, and no tint for firstRow. The rewrite replaces "/>" in tableStyles.xml with a
        // tblStyle under the id set above, closed by the list's end tag.
        String fill = "<a:fill><a:solidFill><a:schemeClr val=\"accent1\">%s</a:schemeClr></a:solidFill></a:fill>";
        TextBodyViewTest.writeWithPart(pptx, new File(folder, "styled.pptx"), "ppt/tableStyles.xml", styles -> styles.replace("/>",
                "><a:tblStyle styleId=\"{5C22544A-7EE6-4342-B048-85BDC9FD1C3A}\"><a:wholeTbl><a:tcStyle>"
                        + String.format(fill, "<a:tint val=\"20000\"/>") + "</a:tcStyle></a:wholeTbl><a:band1H><a:tcStyle>"
                        + String.format(fill, "<a:tint val=\"40000\"/>") + "</a:tcStyle></a:band1H><a:firstRow><a:tcStyle>"
                        + String.format(fill, "") + "</a:tcStyle></a:firstRow></a:tblStyle></a:tblStyleLst>"));
        Bitmap slide = slide("styled.pptx");
        float inch = slide.getWidth() / 10f;
        // rows of half an inch from an inch down
        int[] rows = new int[3];
        for (int row = 0; row < 3; row++) {
            // Samples at 2 inches across and at 1.25, 1.75 and 2.25 inches down, the middle of
            // each half-inch row.
            rows[row] = slide.getPixel((int) (2 * inch), (int) ((1.25 + row / 2.0) * inch));
        }
        // the accent (4F81BD), the band's 40 % tint of it, the whole table's lighter 20 % tint
        assertEquals(0x4F, Color.red(rows[0]), 8);
        assertEquals(0xBD, Color.blue(rows[0]), 8);
        // Red must rise by more than 0x40 from the first row to the banded second, and by more
        // than 0x10 again to the third. The third must still be bluer than it is red, as a light
        // tint of the accent.
        assertTrue(Integer.toHexString(rows[1]) + " " + Integer.toHexString(rows[2]), Color.red(rows[0]) + 0x40 < Color.red(rows[1])
                && Color.red(rows[1]) + 0x10 < Color.red(rows[2]) && Color.blue(rows[2]) > Color.red(rows[2]));
    }

    @Test
    public void aParagraphKeepsItsTextBesideAnEquation() throws Exception {
        ByteArrayOutputStream pptx = new ByteArrayOutputStream();
        try (XMLSlideShow show = new XMLSlideShow()) {
            XSLFTextBox box = show.createSlide().createTextBox();
            box.setAnchor(new Rectangle2D.Double(72, 72, 432, 144));
            XSLFTextParagraph paragraph = box.addNewTextParagraph();
            // The blue 28 pt run is the text whose bounds later mark where the equation must
            // start.
            XSLFTextRun energy = paragraph.addNewTextRun();
            energy.setText("Energy: ");
            energy.setFontColor(java.awt.Color.BLUE);
            energy.setFontSize(28.0);
            // This run only marks the spot for the equation. The regex matches from the nearest
            // <a:r> before EQ, since its lookahead stops the match from crossing another run
            // start. It swaps that run for an a14:m element holding an oMath with E=mc.
            paragraph.addNewTextRun().setText("EQ");
            show.write(pptx);
        }
        TextBodyViewTest.writeWithPart(pptx, new File(folder, "energy.pptx"), "ppt/slides/slide1.xml", slide -> slide.replaceAll(
                "<a:r>(?:(?!<a:r>).)*?EQ</a:t></a:r>", "<a14:m xmlns:a14=\"http://schemas.microsoft.com/office/drawing/2010/main\">"
                        + "<m:oMath xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\"><m:r><m:t>E=mc</m:t>"
                        + "</m:r></m:oMath></a14:m>"));
        Bitmap slide = slide("energy.pptx");
        Rect text = bounds(slide, Color.BLUE, inches(slide, 0, 0, 10, 7.5));
        // The blue text must be wider than half an inch (a twentieth of the width).
        assertTrue("Energy: is drawn", text.width() > slide.getWidth() / 20);
        assertTrue("the equation is drawn after it, in black",
                !bounds(slide, Color.BLACK, new Rect(text.right, 0, slide.getWidth(), slide.getHeight())).isEmpty());
        assertEquals(0, pixels(slide, Color.RED));
    }
}
