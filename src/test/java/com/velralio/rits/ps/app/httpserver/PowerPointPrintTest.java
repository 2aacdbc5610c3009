/*
 * A single Robolectric test for printing a PowerPoint deck. It writes a two-slide deck.pptx with
 * FileViewActivityTest.slides, empties the print temp folder and starts the server from the
 * launcher. It then prints through WordPrintTest.print and checks the stored job's page count and
 * its rendered page images by pixel colour. Finally, the MFP program pulls the job over REST; the
 * test checks that one print file with two page images arrives and that the job is removed. The
 * server is stopped in a finally block, so a failed assertion still frees the fixed port.
 */
package com.velralio.rits.ps.app.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.FileViewActivityTest;
import com.velralio.rits.ps.app.MfpProcess;
import com.velralio.rits.ps.app.TestApp;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.common.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * A .pptx printed from the viewer: the print settings draw its slides, with the watermark, into
 * printTemp/<jobId>/ and store the job, and the stand-in MFP pulls it from the app started from its launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PowerPointPrintTest {

    @Test
    public void printDrawsTheSlidesAndTheMfpPullsTheJob() throws Exception {
        TestApp.fresh();
        FileViewActivityTest.slides(new File(TestApp.documents(), "deck.pptx"), "00A000", "0000FF");
        File printTemp = new File(FileUtils.getPrintTempDirectory());
        // Clears folders left by earlier jobs, so the job's folder is the only one this print
        // creates.
        for (File old : printTemp.listFiles()) {
            FileUtils.deleteDirectory(old);
        }
        ServiceController<HttpService> server = TestApp.launch();
        try {
            // print returns a context, which is only used to find the stored job by its document
            // name.
            JobSetting job = TestApp.job(WordPrintTest.print("deck.pptx"), "deck.pptx");
            assertEquals(2, job.getJobPageCount());
            File pages = new File(printTemp, job.getJobId());
            // File.list gives no order; the TreeSet sorts the names so the comparison is stable.
            assertEquals("[1.jpg, 2.jpg]", new TreeSet<String>(Arrays.asList(pages.list())).toString());
            Bitmap second = BitmapFactory.decodeFile(new File(pages, "2.jpg").getPath());
            assertEquals(2338, second.getWidth());
            assertTrue("slide 2's title is drawn", FileViewActivityTest.pixels(second, Color.BLUE) > 1000);
            // None of the first colour passed to slides appears, so page 2 shows only its own
            // slide.
            assertEquals(0, FileViewActivityTest.pixels(second, 0x00A000));
            assertTrue("the unlicensed view's watermark", FileViewActivityTest.pixels(second, Color.RED) > 50);

            File out = new File("mfp-out/powerpoint");
            for (File old : out.exists() ? out.listFiles() : new File[0]) {
                old.delete();
            }
            new MfpProcess("print", "127.0.0.1", "58080", out.getPath(), "rest").finish();
            File[] saved = out.listFiles();
            assertEquals(1, saved.length);
            assertTrue(saved[0].getName(), saved[0].getName().matches("deck_\\d{14}\\.prn"));
            String prn = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.ISO_8859_1);
            // Splitting with limit -1 keeps trailing empty pieces, so the pieces minus one equals
            // the number of raster markers: one per page, 2 here.
            assertEquals("two page images", 2, prn.split("\u001b\\*b", -1).length - 1);
            // Empty because the program reported the job printed and the app then removed it.
            assertTrue(AppDataManager.getInstance().getJobSettings(server.get()).getJobs().isEmpty());
        } finally {
            // Runs even when an assertion fails, so the services stop and port 58080 is free for
            // later tests.
            TestApp.quit(server);
        }
    }
}
