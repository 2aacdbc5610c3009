/*
 * Answers a POST that names one print job by turning that job's stored print setting into a JSON
 * reply. handle reads the job id from the JSON body into the shared jobId field. It then attaches
 * a response entity whose content comes from a PostResultWriter built around this handler.
 * createPrintJson looks jobId up among the stored job settings and fills the reply from the
 * matching job, adding fixed values for finisher, toner save, tray and upside-down.
 * createPrintJson depends on handle having set jobId first, since the field is its only input for
 * the request.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import android.content.Context;
import android.util.Log;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.bean.PrintSetting;
import com.velralio.rits.ps.app.httpserver.handlers.AppContextProvider;
import com.velralio.rits.ps.app.ui.util.UserCodeHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintPostOneSettingHandler implements HttpRequestHandler {

    /**
     * Tag used both for the Log.w lines and for the RestApiHelper.logDebug calls.
     */
    private static final String THIS_HANDLER_NAME = "RestPrintPostOneSettingAction";

    private Context context;
    /**
     * Job id of the request being handled; handle writes it and createPrintJson compares each
     * stored job's id against it with exact, case-sensitive equality.
     */
    String jobId = new String("");

    public PrintPostOneSettingHandler(Context context) {
        this.context = context;
    }

    /**
     * Returns the filled object's text when a job matches, the job-id-not-found result JSON when
     * none does, and RestApiHelper's error JSON carrying the exception message if anything throws
     * on the way, for example parseInt on a non-numeric layout.
     */
    final String createPrintJson() {
        String resp = new String("");
        JSONObject jsonObject = new JSONObject();
        try {
            // Without an application context the job map is never read, so the reply falls through
            // to the not-found result.
            Context currentAppContext = AppContextProvider.getInstance().getContext();
            if (currentAppContext != null) {
                AppDataManager appDataManager = AppDataManager.getInstance();

                Map<String, JobSetting> jobSettingMap = appDataManager.getJobSettings(currentAppContext).getJobs();
                Iterator<String> it = jobSettingMap.keySet().iterator();
                while (it.hasNext()) {
                    JobSetting jobSetting = jobSettingMap.get(it.next());
                    if(jobSetting.getJobId().equals(jobId)) {
                        PrintSetting setting = jobSetting.getPrintSetting();
                        String layout = RestApiHelper.getDisplayName("print", setting.getPrintLayout());
                        jsonObject.put(RestApiHelper.keyLayout, layout);
                        jsonObject.put(RestApiHelper.keyErrorCode, 0);
                        jsonObject.put(RestApiHelper.keyFinisher, "NONE");
                        jsonObject.put(RestApiHelper.keyTonerSave, "OFF");
                        jsonObject.put(RestApiHelper.keyTraySet, "All");
                        jsonObject.put(RestApiHelper.keyJobId, jobId);
                        jsonObject.put(RestApiHelper.keyUpSideDown, false);
                        // The job's page count is what is reported under the document size key.
                        jsonObject.put(RestApiHelper.keyDocSize, jobSetting.getJobPageCount());
                        jsonObject.put(RestApiHelper.keyReason, "");
                        String lockType = setting.getPrintJobType();
                        jsonObject.put(RestApiHelper.keyLockType, lockType);
                        // Non-PDF documents printed with layout 2 are previewed rotated
                        int previewRotate = 0;
                        // Example: "memo.docx" with layout "2" gives 90, while "memo.pdf",
                        // "MEMO.PDF", or any name with layout "1" gives 0. Only those two suffix
                        // spellings count as PDF, so "memo.Pdf" is treated as non-PDF. For PDF
                        // names the && stops before parseInt, so their layout is never parsed.
                        if ((!jobSetting.getDocumentName().endsWith(".pdf") &&
                                !jobSetting.getDocumentName().endsWith(".PDF")) &&
                                Integer.parseInt(setting.getPrintLayout()) == 2) {
                            previewRotate = 90;
                        }
                        jsonObject.put(RestApiHelper.keyPreviewRotate, previewRotate);
                        jsonObject.put(RestApiHelper.keyPrintSize, RestApiHelper.getDisplayName("print", setting.getPrintPaperSize()));
                        jsonObject.put(RestApiHelper.keyPrintSide, RestApiHelper.getDisplayName("print", setting.getPrintSide()));
                        String userCode = setting.getPrintUserCode();
                        try {
                            // If decryption throws, the stored user code is sent unchanged rather
                            // than failing the whole reply.
                            userCode = UserCodeHelper.decrypt(userCode, "rapp.au.");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            userCode = setting.getPrintUserCode();
                        }
                        jsonObject.put(RestApiHelper.keyUserCode, userCode);
                        jsonObject.put(RestApiHelper.keyResult, true);
                        // Only the first job whose id matches is reported.
                        break;
                    }
                }
            }
            // keyResult is put only in the matched branch, so its presence is what marks that a
            // job was found.
            if (jsonObject.has(RestApiHelper.keyResult)) {
                resp = jsonObject.toString();
            } else {
                resp = RestApiHelper.buildResultJson(RestApiHelper.errorCodeJobIdNotFound,
                        RestApiHelper.msgJobIdNotFound, false);
            }
        } catch (Exception ex) {
            resp = RestApiHelper.buildErrorJson(ex.getMessage());
        }
        return resp;
    }

    /**
     * Reads the whole body as UTF-8, joining lines with no separator, and returns its job id
     * string. The request must be a BasicHttpEntityEnclosingRequest, otherwise the cast throws
     * ClassCastException. An empty body, a read error, invalid JSON or a missing job id key each
     * yield an empty string.
     */
    private String readJobId(HttpRequest request) {
        String content_body = "";
        HttpEntity httpEntity = ((BasicHttpEntityEnclosingRequest) request).getEntity();
        BufferedReader br = null;
        InputStream in = null;
        StringBuilder response_builder = new StringBuilder();
        try {
            in = httpEntity.getContent();

            br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = "";
            while ((line = br.readLine()) != null) {
                response_builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Discards anything read before the failure so a partial body is never parsed.
            response_builder.setLength(0);
        } finally {
            // Errors while closing are ignored so the already-read content is still used.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
        content_body = response_builder.toString();
        String JobId = "";
        if (null != content_body && !"".equals(content_body)) {
            try {
                JSONObject obBody = new JSONObject(content_body);
                JobId = obBody.getString(RestApiHelper.keyJobId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return JobId;
    }

    final void logInfo(String function, String msg) {
        RestApiHelper.logDebug(THIS_HANDLER_NAME, function, msg);
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response,
                       HttpContext context) {
        Log.w(THIS_HANDLER_NAME, "handle: " + request.getRequestLine().getUri());
        logInfo("handle", "Url:" + request.getRequestLine().getUri());
        // Cleared first so that, if readJobId throws, jobId is left empty instead of keeping the
        // previous request's id.
        jobId = "";
        jobId = readJobId(request);

        logInfo("", "mJobID:" + jobId);
        // The body is not built here; EntityTemplate asks this producer to write it when the
        // response is sent.
        ContentProducer cp = new PostResultWriter(this);
        HttpEntity entity = new EntityTemplate(cp);
        // Set on the response because EntityTemplate carries no content type of its own.
        response.setHeader("Content-Type", "application/json;charset=UTF-8");

        response.setEntity(entity);
        Log.w(THIS_HANDLER_NAME, "handle finish");
    }
}
