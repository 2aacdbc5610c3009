package com.velralio.rits.ps.app.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.TestApp;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.bean.ListItem;
import com.velralio.rits.ps.app.component.DropList;
import com.velralio.rits.ps.app.component.PrintSettingCopy;
import com.velralio.rits.ps.app.component.PrintSettingType;
import com.velralio.rits.ps.app.ui.PrintSettingActivity;
import com.velralio.rits.ps.app.ui.util.UserCodeHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/** The phone's HTTP server (port 58080) as the MFP meets it: job ticket, sub-jobs, errors. */
@RunWith(RobolectricTestRunner.class)
public class PrintServerTest {

    private Context context;
    /**
     * Kept so teardown can destroy the same service instance that setup started.
     */
    private ServiceController<HttpService> server;

    @Before
    public void startTheServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // These run before the service is built, so whatever they prepare is already in place when
        // the service is created.
        TestApp.fresh();
        TestApp.documents();
        // Drives the service through onCreate and onStartCommand with flags 0 and start id 1; the
        // tests then reach it only through port 58080.
        server = Robolectric.buildService(HttpService.class).create().startCommand(0, 1);
    }

    @After
    public void stopTheServer() {
        // Destroying the service after each test lets the next test's setup start a new one.
        server.destroy();
    }

    /**
     * Extra arguments are header name/value pairs taken two at a time, so call("GET", p, null,
     * "Authorization", x) sets one header; an odd count throws ArrayIndexOutOfBoundsException on
     * headers[i + 1]. Without a body the request goes out only when the caller reads the status or
     * the stream.
     */
    private static HttpURLConnection call(String method, String path, String body, String... headers) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:58080" + path).openConnection();
        c.setRequestMethod(method);
        // Asks for the connection to be closed after each exchange, so requests don't share a
        // kept-alive connection.
        c.setRequestProperty("Connection", "close");
        // A 10-second read timeout makes a server that never answers fail the test instead of
        // hanging it.
        c.setReadTimeout(10000);
        for (int i = 0; i < headers.length; i += 2) {
            c.setRequestProperty(headers[i], headers[i + 1]);
        }
        // setDoOutput must be set before getOutputStream, and it is set only when there is a body
        // to send.
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    /**
     * getInputStream throws an IOException for error statuses such as 401, so use this only on
     * answers that succeeded and check error codes with getResponseCode instead.
     */
    private static String text(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Splits on '&' and then only on the first '=', so a value may contain '='. For example,
     * "copies=2&name=a%20b" gives copies → "2" and name → "a b". A later duplicate key replaces an
     * earlier one. A pair with no '=', including the single empty pair from empty text, throws on
     * kv[1].
     */
    private static Map<String, String> form(String text) throws Exception {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        return fields;
    }

    @Test
    public void theJobTicketCarriesTheJobsSettings() throws Exception {
        // Sets the values through the screen's own widgets, so the ticket reflects what the UI
        // stores.
        PrintSettingActivity settings = TestApp.open("report.pdf");
        ((PrintSettingCopy) settings.findViewById(R.id.printCopy)).setCopy("2");
        ((DropList) settings.findViewById(R.id.printPaper)).setValue("A3");
        ((PrintSettingType) settings.findViewById(R.id.printJobType)).setTypeSetting(new ListItem("LOCKED", "alice", "4711"));
        JobSetting job = TestApp.save(settings);
        // The job is addressed under a fixed widget path followed by the job id that save
        // produced.
        String jobPath = "/widgets/3a836fa512cf31bf/jobs/" + job.getJobId();

        Map<String, String> ticket = form(text(call("GET", jobPath, null)));
        assertEquals(job.getJobName(), ticket.get("name"));
        assertEquals("2", ticket.get("copies"));
        assertEquals("A3", ticket.get("paperSize"));
        assertEquals("LOCKED", ticket.get("jobtype"));
        assertEquals("alice", ticket.get("userid"));
        // The code is not sent as entered: decrypting the field with the given key must return the
        // code typed in the settings.
        assertEquals("4711", UserCodeHelper.decrypt(ticket.get("uidpassword"), "CHANGEME"));
        assertEquals("1", ticket.get("pdfdirectprint"));
        // The value itself is the failure message; the URL must end with the port and job path
        // plus "/file".
        assertTrue(ticket.get("files_url"), ticket.get("files_url").endsWith(":58080" + jobPath + "/file"));

        // The PDF-DirectPrint header set to 1 gets the file itself: a 200 response reporting one
        // sub-job and, with A3 chosen, A4-LARGER set to 1.
        HttpURLConnection file = call("GET", jobPath + "/file", null, "PDF-DirectPrint", "1");
        assertEquals(200, file.getResponseCode());
        assertEquals("1", file.getHeaderField("SUBJOB-NUM"));
        assertEquals("1", file.getHeaderField("A4-LARGER"));
        // a PDF is sent as PJL only to an MFP that takes it directly
        file = call("GET", jobPath + "/file", null);
        // Without that header the same request gets 204 with no body and only a process message
        // header.
        assertEquals(204, file.getResponseCode());
        assertEquals("P-M109-001", file.getHeaderField("Print-ProcessMsg"));
    }

    @Test
    public void aWrongPasswordGets401() throws Exception {
        // The test builds its credentials from the device name as user and the host name as
        // password.
        AppPreferenceStore.getInstance().setDeviceName(context, "phone");
        AppPreferenceStore.getInstance().setHostName(context, "secret");
        // Basic credentials are Base64 of "user:password"; here the password is wrong.
        String wrong = "Basic " + Base64.getEncoder().encodeToString("phone:guess".getBytes(StandardCharsets.UTF_8));
        HttpURLConnection refused = call("GET", "/widgets", null, "Authorization", wrong);
        assertEquals(401, refused.getResponseCode());
        assertEquals("Basic realm=\"Scan2Android\"", refused.getHeaderField("WWW-Authenticate"));
        // Sending no Authorization header at all is refused the same way.
        assertEquals(401, call("GET", "/widgets", null).getResponseCode());

        String right = "Basic " + Base64.getEncoder().encodeToString("phone:secret".getBytes(StandardCharsets.UTF_8));
        // With the right password the widget list answers, and its body includes count=2.
        assertTrue(text(call("GET", "/widgets", null, "Authorization", right)).contains("count=2"));
        // the stored password goes only to a client that knows it
        String userInfo = "/unifiedpf/mobilerestful/authen/userinfor/all";
        // Without credentials the user-info endpoint returns 401; with them its JSON names the
        // device user.
        assertEquals(401, call("GET", userInfo, null).getResponseCode());
        assertTrue(text(call("GET", userInfo, null, "Authorization", right)).contains("\"UserName\":\"phone\""));
    }

    @Test
    public void anUnknownJobIdGetsTheRestErrorCode() throws Exception {
        // Saves one real job so the unknown id is checked against a non-empty job list.
        TestApp.save(TestApp.open("report.pdf"));
        String rest = "/unifiedpf/mobilerestful/print/";
        // An unknown JobID gets -10 and a body with no JobID gets -12; the setting endpoint also
        // gives -10 for the unknown id.
        assertTrue(text(call("POST", rest + "jobdata", "{\"JobID\":\"0123\"}")).contains("\"ErrorCode\":-10"));
        assertTrue(text(call("POST", rest + "jobdata", "{}")).contains("\"ErrorCode\":-12"));
        assertTrue(text(call("POST", rest + "setting", "{\"JobID\":\"0123\"}")).contains("\"ErrorCode\":-10"));
        String result = text(call("POST", rest + "result",
                "{\"JobID\":\"0123\",\"DocName\":\"report.pdf\",\"PrintResult\":true,\"PrintReason\":\"\"}"));
        // Reporting a result for the unknown id gets -15.
        assertTrue(result, result.contains("\"ErrorCode\":-15"));
        // The failed result call leaves the one saved job in place.
        assertEquals(1, AppDataManager.getInstance().getJobSettings(context).getJobs().size());
    }
}
