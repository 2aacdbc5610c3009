package com.velralio.rits.ps.app.httpserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;

import com.velralio.rits.ps.app.FileListActivity;
import com.velralio.rits.ps.app.MfpProcess;
import com.velralio.rits.ps.app.TestApp;
import com.velralio.rits.ps.app.bean.CusDocument;
import com.velralio.rits.ps.app.component.ImageListPreference;
import com.velralio.rits.ps.app.menu.HorizontalMenuActivity;
import com.velralio.rits.ps.app.menu.HorizontalMenuView;
import com.velralio.rits.ps.app.ui.ScanSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans: the stand-in MFP (stubs/java/mfp, run as its own program) posts a PDF and a JPEG to the
 * phone's HTTP server, which files them in My documents under the scan file name.
 */
@RunWith(RobolectricTestRunner.class)
public class MfpScanTest {

    /**
     * The folder the server files scans into; it starts with photo.jpg and report.pdf, so every
     * count here begins at 2.
     */
    private File documents;
    private ServiceController<HttpService> server;

    @Before
    public void startTheServer() throws Exception {
        TestApp.fresh();
        documents = TestApp.documents();
        server = TestApp.launch();
    }

    @After
    public void stopTheServer() {
        TestApp.quit(server);
    }

    /** Runs the stand-in MFP's scan and checks that both scans landed under the prefix. */
    private List<String> scan(String protocol, String prefix) throws Exception {
        // The MFP program keeps its own copy of each file it sends here, one folder per protocol.
        File out = new File("mfp-out/scan-" + protocol);
        // Arguments in order: mode, host, port, output folder, protocol. finish() returns the
        // program's output lines.
        List<String> lines = new MfpProcess("scan", "127.0.0.1", "58080", out.getPath(), protocol).finish();
        // The copy the program kept must match, byte for byte, the copy the server stored as
        // prefix_name, e.g. Office_scan.pdf.
        for (String name : new String[] {"scan.pdf", "scan.jpg"}) {
            assertArrayEquals(name, Files.readAllBytes(new File(out, name).toPath()),
                    Files.readAllBytes(new File(documents, prefix + "_" + name).toPath()));
        }
        return lines;
    }

    /**
     * Reads the rows My documents shows right now; each adapter item is a CusDocument.
     */
    private static List<String> shown(FileListActivity list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getListView().getAdapter().getCount(); i++) {
            names.add(((CusDocument) list.getListView().getAdapter().getItem(i)).getDocumentName());
        }
        return names;
    }

    /**
     * Polls up to 100 times, sleeping 20 ms and then running the main looper's queue, about two
     * seconds in total, because scans are filed on server threads and reach the list through the
     * main thread. The final assert reports the count that was reached.
     */
    private static void waitForList(FileListActivity list, int count) throws InterruptedException {
        for (int i = 0; i < 100 && shown(list).size() != count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, shown(list).size());
    }

    @Test
    public void aScanLandsUnderTheFileNameAndShowsInMyDocuments() throws Exception {
        // Setting the preference text stores the scan file name the server uses as the prefix,
        // Office here.
        ScanSettingActivity settings = Robolectric.buildActivity(ScanSettingActivity.class).setup().get();
        ((EditTextPreference) settings.findPreference("scan_file_name")).setText("Office");
        // Set before the menu is built, so that its hosted "content" activity is My documents,
        // which the cast two lines down needs.
        HorizontalMenuView.selectedMenu = 0;
        HorizontalMenuActivity menu = Robolectric.buildActivity(HorizontalMenuActivity.class).setup().get();
        FileListActivity myDocuments = (FileListActivity) menu.getLocalActivityManager().getActivity("content");
        // 2 rows: photo.jpg and report.pdf.
        waitForList(myDocuments, 2);

        scan("widget", "Office");
        // the broadcast of each scan reaches My documents on the main thread
        waitForList(myDocuments, 4);
        assertTrue(shown(myDocuments).toString(), shown(myDocuments).contains("Office_scan.pdf"));
        assertTrue(shown(myDocuments).toString(), shown(myDocuments).contains("Office_scan.jpg"));
    }

    @Test
    public void theRestScanFollowsTheScanSettings() throws Exception {
        // The settings are saved through the preferences; the REST scan passes them on to the MFP
        // program, which prints them.
        ScanSettingActivity settings = Robolectric.buildActivity(ScanSettingActivity.class).setup().get();
        ((ImageListPreference) settings.findPreference("scan_file_format")).saveValue("SINGLE_PDF");
        ((ImageListPreference) settings.findPreference("scan_resolution")).saveValue("600");
        ((CheckBoxPreference) settings.findPreference("scan_mixed_size")).setChecked(true);

        // without a scan file name, the default file name of the settings ("Scan") is the prefix
        String got = scan("rest", "Scan").get(0);
        // The first line the program prints holds the scan settings it received as JSON. Density
        // is not set by this test.
        assertTrue(got, got.contains("\"FileFormat\":\"PDF(Single)\""));
        assertTrue(got, got.contains("\"Resolution\":\"600\""));
        assertTrue(got, got.contains("\"MixedSize\":true"));
        assertTrue(got, got.contains("\"Density\":\"Level4\""));
    }

    /** Posts the multipart body (boundary xyz) to the REST scan upload and gives the reply. */
    private static String uploadScan(byte[]... body) throws Exception {
        // The fixed REST upload path on the server's loopback port.
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://127.0.0.1:58080/unifiedpf/mobilerestful/scan/result/scandata").openConnection();
        c.setRequestMethod("POST");
        // A server that never answers fails the test after 10 s instead of hanging it.
        c.setReadTimeout(10000);
        // The parts the callers pass are delimited with --xyz, so this boundary must match them.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xyz");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            for (byte[] part : body) {
                out.write(part);
            }
        }
        // getInputStream throws on an HTTP error status, so the refusal checked below arrives as a
        // normal reply with an error code.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void anUploadWithoutItsFilePartIsRefused() throws Exception {
        // The only part is "note", with no file part.
        String reply = uploadScan(("--xyz\r\nContent-Disposition: form-data; name=\"note\"\r\n\r\nno file here\r\n--xyz--\r\n")
                .getBytes(StandardCharsets.UTF_8));
        assertTrue(reply, reply.contains("\"ErrorCode\":-3"));
        assertTrue(reply, reply.contains("\"Result\":false"));
        // Still 2 files: the refused upload stored nothing.
        assertEquals(2, documents.listFiles().length);
    }

    @Test
    public void aScanWhoseEndMarkerFallsOnAChunkBoundaryIsSavedWhole() throws Exception {
        // "%%EOF" starts 8192 bytes after "%PDF-": two full 4096-byte chunks, then the trailer
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n%");
        // The 10-character header plus 8181 x's gives 8191 chars; in ISO-8859-1 each char is one
        // byte, so after the appended "\n" the marker begins at byte 8192.
        while (pdf.length() < 8191) {
            pdf.append('x');
        }
        byte[] scan = pdf.append("\n%%EOF").toString().getBytes(StandardCharsets.ISO_8859_1);
        // The json part names the file big.pdf; the _data part carries the scan bytes, followed by
        // the closing boundary.
        String reply = uploadScan(("--xyz\r\nContent-Disposition: form-data; name=\"json\"\r\n\r\n{\"FileName\":\"big.pdf\"}\r\n"
                + "--xyz\r\nContent-Disposition: form-data; name=\"_data\"; filename=\"big.pdf\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8),
                scan, "\r\n--xyz--\r\n".getBytes(StandardCharsets.UTF_8));
        assertTrue(reply, reply.contains("\"ErrorCode\":0"));
        // With no scan file name set, the upload is stored under the Scan prefix, and every byte
        // up to and including the marker must survive.
        assertArrayEquals(scan, Files.readAllBytes(new File(documents, "Scan_big.pdf").toPath()));
    }
}
