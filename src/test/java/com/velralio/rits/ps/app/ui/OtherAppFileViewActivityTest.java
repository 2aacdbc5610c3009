/*
 * Sends a VIEW intent with a file Uri to MfpScanPrintStart and expects it to start
 * OtherAppFileViewActivity with the forwarded intent, which the view helper then builds. The
 * waitUntil helper polls until the viewer has a loaded document or reaches the given finishing
 * state. The tests check that a long .docx is converted and shown as a two-page PDF, that a 2 MiB
 * .xls is refused with the file-too-large toast, and that an empty .zip is refused during setup.
 */
package com.velralio.rits.ps.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.rits.ps.app.MfpScanPrintStart;
import com.velralio.rits.ps.app.R;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

/** A file another app asks to view goes through the launcher to the viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherAppFileViewActivityTest {

    private File sent;

    @Before
    public void folders() {
        new File("mnt/sdcard").mkdirs();
        // Made absolute so Uri.fromFile carries the full path.
        sent = new File("sent").getAbsoluteFile();
        sent.mkdirs();
    }

    /** Starts the launcher with the view intent and the viewer it hands the intent on to. */
    private static OtherAppFileViewActivity view(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
        MfpScanPrintStart start = Robolectric.buildActivity(MfpScanPrintStart.class, intent).setup().get();
        // Moves the looper clock forward two seconds, running every task posted with a delay up to
        // that point.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(OtherAppFileViewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OtherAppFileViewActivity.class, next).setup().get();
    }

    private static void waitUntil(OtherAppFileViewActivity viewer, boolean finishing) throws Exception {
        // Keeps polling only while no document is loaded and isFinishing() differs from the wanted
        // value, up to 250 × 20 ms (5 seconds). With true it stops on a loaded document or a
        // finishing activity, and it returns quietly on timeout.
        for (int i = 0; i < 250 && viewer.document == null && viewer.isFinishing() != finishing; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void aWordDocumentIsConvertedAndShownAsPdf() throws Exception {
        File doc = new File(sent, "letter.docx");
        try (XWPFDocument word = new XWPFDocument(); FileOutputStream out = new FileOutputStream(doc)) {
            // Eighty one-line paragraphs are enough to fill a second page, so the counter reads
            // "1/2".
            for (int i = 0; i < 80; i++) {
                word.createParagraph().createRun().setText("line " + i);
            }
            word.write(out);
        }
        OtherAppFileViewActivity viewer = view(doc);
        waitUntil(viewer, true);
        assertEquals("PDF", viewer.document.getDocumentType());
        assertTrue(viewer.document.getDocumentName().startsWith("letter"));
        ViewGroup layout = (ViewGroup) viewer.findViewById(R.id.viewLayout);
        // Child 1 of the view layout holds the page counter text.
        assertEquals("1/2", ((TextView) layout.getChildAt(1)).getText().toString());
    }

    @Test
    public void aSpreadsheetOverTheLimitIsRefused() throws Exception {
        File big = new File(sent, "big.xls");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // Sets the length to 2,097,152 bytes of zeros: only the size matters for the refusal,
            // not the content.
            file.setLength(1024 * 1024 * 2);
        }
        OtherAppFileViewActivity viewer = view(big);
        waitUntil(viewer, true);
        assertTrue(viewer.isFinishing());
        assertEquals(text(R.string.file_large_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnsupportedTypeIsRefused() throws Exception {
        File zip = new File(sent, "archive.zip");
        new FileOutputStream(zip).close();
        // No wait is needed here: the refusal has already happened by the time setup returns.
        OtherAppFileViewActivity viewer = view(zip);
        assertTrue(viewer.isFinishing());
        assertEquals(text(R.string.not_support_file_format), ShadowToast.getTextOfLatestToast());
    }
}
