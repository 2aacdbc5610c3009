/*
 * Handles a single posted print result. handle() calls parseRequest, which resets and then fills
 * the job id, document name, result and reason from the JSON body, and then attaches a
 * OneResultWriter. When the body is written, that writer calls handleResult, which looks for a
 * stored job with the same id and name. If the print succeeded, handleResult removes the job's
 * print file and entry and broadcasts a refresh intent. The reply is success whenever a match was
 * found and the job/document mismatch error otherwise, so the fields must stay unchanged between
 * handle() and the write.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.common.ScanPrintIntents;
import com.velralio.rits.ps.app.httpserver.handlers.AppContextProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONObject;

/**
 * The Class RestPrintPostOneResultAction.
 */
public class RestPrintPostOneResultAction implements HttpRequestHandler {

    /**
     * The fields below are filled by parseRequest and read later by handleResult when the body is
     * written.
     */
    private Context context;
    private String jobId;
    private String docName;
    private boolean printResult;
    private String printReason;

    final static String TAG = "RestPrintPostOneResultAction";

    public RestPrintPostOneResultAction(Context context) {
        this.context = context;
    }

    /**
     * (non-Javadoc)
     * 
     * @see
     * org.apache.http.protocol.HttpRequestHandler#handle(org.apache.http.HttpRequest
     * , org.apache.http.HttpResponse, org.apache.http.protocol.HttpContext)
     */
    public void handle(final HttpRequest request, final HttpResponse response,
            final HttpContext context) {
        Log.w(TAG,
                "handle: " + request.getRequestLine().getUri());
        log("handle", "Url:" + request.getRequestLine().getUri());

        parseRequest(request);
        log("handle", "mJobID:" + this.jobId + ",mDocName:"
                + this.docName + ",mPrintResult:" + this.printResult
                + ",mPrintReason:" + this.printReason);

        HttpEntity entity = new EntityTemplate(new OneResultWriter(this));
        response.setHeader("Content-Type", "application/json;charset=UTF-8");
        response.setEntity(entity);
        Log.w(TAG, "handle finish");
    }

    final String handleResult() {
        Exception ex = null;
        String sRet = new String("");

        // bFound alone decides the reply: a matched job gets success even if its deletion threw,
        // because the inner catch only logs.
        boolean bFound = false;
        try {
            // Without a context, bFound stays false and the reply is the mismatch error.
            Context ctx = AppContextProvider.getInstance().getContext();
            if (null != ctx) {
                // one loop for one job
                Map<String, JobSetting> jobMap = AppDataManager.getInstance()
                        .getJobSettings(ctx).getJobs();
                Set<String> keySet = jobMap.keySet();
                for (String filename : keySet) {
                    JobSetting js = (JobSetting) jobMap.get(filename);

                    String tmpID = js.getJobId();
                    String tmpName = js.getJobName();
                    // Both values must match: a stored job with the requested id but a different
                    // name is reported as a mismatch.
                    if (tmpID.equals(this.jobId)
                            && tmpName.equals(this.docName)) {
                        bFound = true;
                        // only record printed jobs.
                        if (this.printResult) {
                            try {
                                log("", "del job, docName:" + this.docName);
                                // remove the printed job from file control.
                                AppDataManager.getInstance().removePrintJobFile(
                                        docName);
                                AppDataManager.getInstance().removeJob(
                                        this.context, docName);

                                /* Update application screen. */
                                Intent i = new Intent();
                                i.setAction(ScanPrintIntents.printJobAction);
                                context.sendBroadcast(i);

                                log("", "del job finsh:" + this.docName);
                            } catch (Exception e11) {
                                log("", "del job excp, err:"
                                        + e11.getMessage());
                            }
                        }

                        break;
                    }
                }
            }
        } catch (Exception e) {
            log("", "Not del file excp, err:" + e.getMessage());
            ex = e;
            ex.printStackTrace();
        }

        if (bFound) {
            sRet = RestApiHelper.buildResultJson(
                    RestApiHelper.defaultErrorCode, RestApiHelper.emptyString,
                    true);
        } else {
            sRet = RestApiHelper.buildResultJson(
                    RestApiHelper.errorCodeJobDocMismatch,
                    RestApiHelper.msgJobDocMismatch, false);
        }
        log("", "Response to MFP:" + sRet);
        return sRet;
    }

    final void log(String type, String msg) {
        RestApiHelper.logDebug(TAG, type, msg);
    }

    private void parseRequest(HttpRequest request) {
        // Defaults are reset on every call: an empty or unreadable body leaves the id and name
        // empty and printResult true, which then matches no stored job unless one has those same
        // empty values.
        this.jobId = "";
        this.docName = "";
        this.printResult = true;
        this.printReason = "";
        HttpEntity entity = ((BasicHttpEntityEnclosingRequest) request)
                .getEntity();

        // just read the string, do not save to file.
        BufferedReader bufReader = null;
        InputStream in = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            in = entity.getContent();
            bufReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // Do nothing
        } finally {
            // close stream without exception
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }

        String str = stringBuilder.toString();
        log("handle", "Get request:" + str);
        if ((str != null) && !("".equals(str))) {
            try {
                JSONObject json = new JSONObject(str);
                // Keys are read in order, so a failure on a later key keeps the values already
                // read and the defaults for the rest.
                this.jobId = json.getString(RestApiHelper.keyJobId);
                this.docName = json.getString(RestApiHelper.keyDocName);
                this.printResult = json.getBoolean(RestApiHelper.keyPrintResult);
                this.printReason = json
                        .getString(RestApiHelper.keyPrintReason);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
