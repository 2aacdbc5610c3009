package com.velralio.rits.ps.app.httpserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.MfpProcess;
import com.velralio.rits.ps.app.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Delivery: the app started from its launcher holds a PDF job and a JPEG job, and the stand-in
 * MFP (stubs/java/mfp, run as its own program) pulls both from the phone's HTTP server over
 * loopback and reports them printed. Also the README's command for the stand-in MFP.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MfpPrintTest {

    private ServiceController<HttpService> server;
    private byte[] pdf;

    @Before
    public void startTheAppWithTwoJobs() throws Exception {
        TestApp.fresh();
        pdf = Files.readAllBytes(new File(TestApp.documents(), "report.pdf").toPath());
        server = TestApp.launch();
        TestApp.save(TestApp.open("photo.jpg"));
        TestApp.save(TestApp.open("report.pdf"));
    }

    @After
    public void stopTheApp() {
        TestApp.quit(server);
    }

    /** Runs the stand-in MFP against the app and checks what it saved. */
    private void pullWith(String protocol, String... credentials) throws Exception {
        File out = new File("mfp-out/" + protocol);
        for (File old : out.exists() ? out.listFiles() : new File[0]) {
            old.delete();
        }
        List<String> command = new ArrayList<String>(Arrays.asList("print", "127.0.0.1", "58080", out.getPath(), protocol));
        command.addAll(Arrays.asList(credentials));
        new MfpProcess(command.toArray(new String[0])).finish();

        File[] saved = out.listFiles();
        Arrays.sort(saved);
        assertEquals(2, saved.length);
        // the photo as a print file: one page, the photo drawn on an A4 page turned landscape
        assertTrue(saved[0].getName(), saved[0].getName().matches("photo_\\d{14}\\.prn"));
        byte[] prn = Files.readAllBytes(saved[0].toPath());
        String text = new String(prn, StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("\u001b%-12345X@PJL\n@PJL JOB NAME = \"photo_"));
        int page = text.indexOf("\u001b*b") + 3;
        int image = text.indexOf('W', page) + 1;
        Bitmap printed = BitmapFactory.decodeByteArray(prn, image, Integer.parseInt(text.substring(page, image - 1)));
        assertEquals(2338, printed.getWidth());
        assertEquals(1654, printed.getHeight());
        assertTrue(text.endsWith("\u001b%-12345X@PJL EOJ\n"));
        // the PDF wrapped in PJL: header, the PDF's own bytes, end-of-job trailer
        assertTrue(saved[1].getName(), saved[1].getName().matches("report_\\d{14}\\.pjl"));
        byte[] pjl = Files.readAllBytes(saved[1].toPath());
        text = new String(pjl, StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("\u001b%-12345X@PJL\n@PJL SET TRACKID"));
        int body = text.indexOf("@PJL ENTER LANGUAGE = PDF \r\n") + 28;
        assertArrayEquals(pdf, Arrays.copyOfRange(pjl, body, body + pdf.length));
        assertEquals("\u001b%-12345X@PJL EOJ\n", text.substring(body + pdf.length));
        // both reported printed, so both removed
        assertTrue(AppDataManager.getInstance().getJobSettings(server.get()).getJobs().isEmpty());
    }

    @Test
    public void theMfpPullsBothJobsThroughTheWidgetProtocol() throws Exception {
        // the authentication settings' user and password guard the widget list
        AppPreferenceStore.getInstance().setDeviceName(server.get(), "phone");
        AppPreferenceStore.getInstance().setHostName(server.get(), "secret");
        pullWith("widget", "phone:secret");
    }

    @Test
    public void theMfpPullsBothJobsThroughTheRestCalls() throws Exception {
        pullWith("rest");
    }
}
