/*
 * Tests printing a three-page .docx from start to finish. The file is opened in the viewer, Print
 * is chosen from its menu and the settings are saved, which draws one JPEG per page under
 * printTemp/<jobId>/ and stores the job. An MfpProcess client then pulls the job over HTTP from
 * the running server and writes one .prn file. The two print helpers are public and static so
 * other tests can reuse the flow from menu to save. Several steps finish asynchronously, so the
 * code polls the main looper with short sleeps instead of asserting at once.
 */
package com.velralio.rits.ps.app.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.FileViewActivityTest;
import com.velralio.rits.ps.app.MfpProcess;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.TestApp;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.component.FileMenuDialog;
import com.velralio.rits.ps.app.ui.DocumentFileViewActivity;
import com.velralio.rits.ps.app.ui.PrintSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * A .docx printed from the viewer: the print settings draw its pages into printTemp/<jobId>/ and
 * store the job, and the stand-in MFP pulls it from the app started from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordPrintTest {

    /** Opens the document from My documents, chooses Print in its menu and saves the print settings. */
    public static PrintSettingActivity print(String name) throws Exception {
        // Opens the file in the viewer, then runs the same menu-and-save flow as the overload
        // below.
        return print(FileViewActivityTest.open(name));
    }

    /** Chooses Print in the viewer's menu and saves the print settings. */
    public static PrintSettingActivity print(DocumentFileViewActivity viewer) throws Exception {
        viewer.findViewById(R.id.file_view_open_menu).performClick();
        // The dialog does not appear at once, so this idles the main looper up to 100 times, 20 ms
        // apart (about 2 seconds). If the dialog never shows, the next line fails on a null or
        // different dialog.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof FileMenuDialog); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.jpgFilePrint).performClick();
        // The print settings screen is built from the exact intent the viewer started, with its
        // extras.
        Intent print = Shadows.shadowOf(viewer).getNextStartedActivity();
        PrintSettingActivity settings = Robolectric.buildActivity(PrintSettingActivity.class, print).setup().get();
        // Saving finishes the screen only after the job is stored. The loop waits up to 500 × 20
        // ms (10 seconds) and returns either way, so callers must check the result themselves.
        settings.findViewById(R.id.completeBtn).performClick();
        for (int i = 0; i < 500 && !settings.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return settings;
    }

    @Test
    public void printDrawsThePagesAndTheMfpPullsTheJob() throws Exception {
        TestApp.fresh();
        // Creates three pages with black, red and blue text, so each page can be told apart by its
        // colour.
        FileViewActivityTest.wordPages(new File(TestApp.documents(), "letter.docx"), "000000", "FF0000", "0000FF");
        File printTemp = new File(FileUtils.getPrintTempDirectory());
        // Removes every leftover job folder so the listing below shows only this job's pages.
        for (File old : printTemp.listFiles()) {
            FileUtils.deleteDirectory(old);
        }
        // The server is stopped in the finally block, even if an assertion fails.
        ServiceController<HttpService> server = TestApp.launch();
        try {
            PrintSettingActivity settings = print("letter.docx");

            JobSetting job = TestApp.job(settings, "letter.docx");
            assertEquals(3, job.getJobPageCount());
            File pages = new File(printTemp, job.getJobId());
            // list() has no fixed order, so a TreeSet sorts the names before the comparison.
            assertEquals("[1.jpg, 2.jpg, 3.jpg]", new TreeSet<String>(Arrays.asList(pages.list())).toString());
            Bitmap second = BitmapFactory.decodeFile(new File(pages, "2.jpg").getPath());
            assertEquals(1654, second.getWidth());
            // More than 1000 red pixels shows page 2's own text was drawn; no blue pixels shows
            // page 3 did not land on it.
            assertTrue("page 2's text is drawn", FileViewActivityTest.pixels(second, Color.RED) > 1000);
            assertEquals(0, FileViewActivityTest.pixels(second, Color.BLUE));

            File out = new File("mfp-out/word");
            // The output folder is emptied, or skipped if it does not exist yet, so the single
            // file found later is this run's.
            for (File old : out.exists() ? out.listFiles() : new File[0]) {
                old.delete();
            }
            // Arguments are mode, host, port, output folder and protocol; finish() is called
            // before the folder is read.
            new MfpProcess("print", "127.0.0.1", "58080", out.getPath(), "rest").finish();
            File[] saved = out.listFiles();
            assertEquals(1, saved.length);
            // The saved name is the document's base name, 14 digits and .prn.
            assertTrue(saved[0].getName(), saved[0].getName().matches("letter_\\d{14}\\.prn"));
            // ISO-8859-1 maps each byte to exactly one char, so the binary printer data survives
            // the conversion to a String.
            String prn = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.ISO_8859_1);
            // A limit of -1 keeps empty trailing pieces, so the piece count minus one equals the
            // number of ESC*b sequences. For example, "aXbXc" split on X gives 3 pieces, which is
            // 2 matches.
            assertEquals("three page images", 3, prn.split("\u001b\\*b", -1).length - 1);
            // The job is removed from the stored list once the MFP has pulled it.
            assertTrue(AppDataManager.getInstance().getJobSettings(server.get()).getJobs().isEmpty());
        } finally {
            TestApp.quit(server);
        }
    }
}
