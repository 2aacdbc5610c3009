/*
 * Handles a posted batch of print results and deletes the stored jobs that printed. handle() calls
 * parseRequest, which resets and then fills jobResults and printJobCount from the JSON body, and
 * then attaches an AllResultWriter; that writer calls deletePrintedJobs only when the body is
 * written. deletePrintedJobs refuses to delete anything unless the declared total equals the
 * number of parsed entries, then removes each stored job whose id and name match a result
 * reporting success, and broadcasts a refresh intent. Because the parsed results live in instance
 * fields shared between handle() and the later write, an instance must not start another request
 * before the previous body has been written.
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
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class RestPrintPostAllResultAction.
 */
public class RestPrintPostAllResultAction implements HttpRequestHandler {

    /**
     * One element of the posted result array; a stored job is matched by jobId and docName
     * together.
     */
    private class JobResult {

        public String jobId;
        public String docName;
        public boolean printResult;
        public String printReason;
    }

    private Context context;
    /**
     * Filled by parseRequest and read later by deletePrintedJobs.
     */
    List<JobResult> jobResults;
    /**
     * Total declared by the client, or -1 when the body could not be read or parsed; it must equal
     * jobResults.size() before anything is deleted.
     */
    private int printJobCount;

    final static String TAG = "RestPrintPostAllResultAction";

    public void handle(final HttpRequest request, final HttpResponse response,
            final HttpContext context) {
        Log.w(TAG,
                "handle: " + request.getRequestLine().getUri());
        log("handle", "Url:" + request.getRequestLine().getUri());

        // get the all job result info.
        parseRequest(request);

        HttpEntity entity = new EntityTemplate(new AllResultWriter(this));
        response.setHeader("Content-Type", "application/json;charset=UTF-8");
        response.setEntity(entity);
        Log.w(TAG, "handle finish");
    }

    /**
     * Instantiates a new post all result action.
     * 
     * @param context the context
     */
    public RestPrintPostAllResultAction(Context context) {
        this.context = context;
        this.jobResults = new LinkedList<JobResult>();
        this.printJobCount = 0;
    }

    /**
     * Delete printed jobs. return:String
     */

    final String deletePrintedJobs() {
        Exception ex = null;
        String sRet = new String("");
        JSONObject jsonObj = new JSONObject();

        try {
            // Example: a body declaring 3 jobs but listing only 2 results gets the total-mismatch
            // reply and deletes nothing; -1 never equals a size, so a failed read or parse also
            // ends here.
            if (printJobCount != jobResults.size()) {
                return RestApiHelper.buildResultJson(
                        RestApiHelper.errorCodeTotalMismatch,
                        RestApiHelper.msgTotalMismatch, false);
            }
            sRet = RestApiHelper.buildResultJson(
                    RestApiHelper.defaultErrorCode, RestApiHelper.emptyString,
                    true);
            // no need to remove jobs
            if (printJobCount == 0) {
                return sRet;
            }
            // Without a context, the success reply built above is still returned, with nothing
            // deleted.
            Context ctx = AppContextProvider.getInstance().getContext();
            if (null != ctx) {
                ArrayList<String> delJobs = new ArrayList<String>();
                Map<String, JobSetting> jobMap = AppDataManager.getInstance()
                        .getJobSettings(ctx).getJobs();
                // one loop for one job
                Set<String> keySet = jobMap.keySet();
                // For each stored job the inner loop stops at the first result with the same id
                // and name; a failed result also ends that search, so a later duplicate entry is
                // never consulted.
                for (String filename : keySet) {
                    JobSetting js = jobMap.get(filename);
                    String jobID = js.getJobId();
                    String docName = js.getJobName();
                    for (int i = 0; i < jobResults.size(); i++) {
                        if (jobID.equals(jobResults.get(i).jobId)
                                && docName.equals(jobResults.get(i).docName)) {
                            // only record printed jobs.
                            if (jobResults.get(i).printResult) {
                                // remove the printed job from file control.
                                delJobs.add(jobResults.get(i).docName);
                                log("", "del job, docName:"
                                        + jobResults.get(i).docName);
                            }
                            break;
                        }
                    }
                }
                // Removal and the refresh broadcast happen once per request, and only when at
                // least one matched result reported success.
                if (delJobs.size() > 0) {
                    AppDataManager.getInstance().removeJobs(context, delJobs);

                    /* Update application screen. */
                    Intent i = new Intent();
                    i.setAction(ScanPrintIntents.printJobAction);
                    context.sendBroadcast(i);
                }
            }

        } catch (Exception e) {
            // A failure while matching or removing replaces the success reply with the error JSON.
            ex = e;
            log("excp", "msg" + ex.getMessage());
            sRet = RestApiHelper.buildErrorJson(ex.getMessage());
        }
        log("", "ret:" + sRet);
        return sRet;
    }

    final void log(String type, String msg) {
        RestApiHelper.logDebug(TAG, type, msg);
    }

    private void parseRequest(HttpRequest request) {
        // State from the previous request is cleared first, so a read or parse failure never
        // leaves its results behind.
        jobResults.clear();
        this.printJobCount = 0;
        // The cast requires a request that carries a body; any other request type throws
        // ClassCastException out of handle().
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
            // Lines are joined without separators, which leaves valid JSON intact because line
            // breaks can only appear between tokens.
            while ((line = bufReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            this.printJobCount = -1;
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
        log("handle", "str:" + str);
        // An empty body returns with jobResults empty and the count at 0, or -1 after a read
        // error; the former later yields success with no deletions.
        if ((str == null) || ("".equals(str))) {
            System.out.println("Request content is empty!!");
            return;
        }
        try {
            JSONObject json = new JSONObject(str);

            // A missing or non-integer total throws JSONException and sets the count to -1.
            this.printJobCount = json
                    .getInt(RestApiHelper.keyTotalPrintJobNumber);
            log("Post str", "TotalPrintJobNumber:" + this.printJobCount);

            JSONArray jsonArray = new JSONObject(str)
                    .getJSONArray(RestApiHelper.keyJobResult);

            // An element that is not an object, or that lacks any of the four keys, stops the loop
            // through one of the catches; entries added before it remain, but the -1 count forces
            // the mismatch reply.
            for (int i = 0; i < jsonArray.length(); i++) {
                // get every value from json
                JSONObject obj = (JSONObject) jsonArray.opt(i);
                JobResult jr = new JobResult();
                jr.jobId = obj.getString("JobID");
                jr.docName = obj.getString("DocName");
                jr.printResult = obj.getBoolean(RestApiHelper.keyPrintResult);
                jr.printReason = obj.getString(RestApiHelper.keyPrintReason);
                log("Post str", "i:" + i + ", JobID:" + jr.jobId
                        + ", DocName:" + jr.docName + "PrintResult:"
                        + jr.printResult);
                this.jobResults.add(jr);
            }
        } catch (JSONException e) {
            System.out.println("Jsons parse error !");
            e.printStackTrace();
            this.printJobCount = -1;
        } catch (Exception e) {
            System.out.println("Other exception:" + e.getMessage());
            e.printStackTrace();
            this.printJobCount = -1;
        }
    }
}
