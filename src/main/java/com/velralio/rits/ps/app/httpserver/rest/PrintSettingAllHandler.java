/*
 * Collects the print setting of every stored job into one JSON list by reusing
 * PrintPostOneSettingHandler for each job. createAllSettingJson walks the job settings from
 * AppDataManager and asks the one-job handler for each job's JSON. It then wraps the list with its
 * count and the fixed success fields, and handle only sends that string.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import android.content.Context;
import android.util.Log;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.httpserver.handlers.AppContextProvider;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The print settings of every job, each as PrintPostOneSettingHandler gives one.
 */
public class PrintSettingAllHandler implements HttpRequestHandler {

    private static final String THIS_HANDLER_NAME = "RestPrintGetAllSettingAction";

    private Context context;

    public PrintSettingAllHandler(Context context) {
        this.context = context;
    }

    final String createAllSettingJson() {
        String resp;
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jobSetList = new JSONArray();
            Context currentAppContext = AppContextProvider.getInstance().getContext();
            // Without an app context from AppContextProvider the loop is skipped, giving an empty
            // list and count 0 rather than an error.
            if (currentAppContext != null) {
                // One instance serves all jobs and only jobId changes between calls, so the id
                // must be assigned before each createPrintJson. Note that this instance gets the
                // constructor's context, while the job list uses the provider's context.
                PrintPostOneSettingHandler oneSetting = new PrintPostOneSettingHandler(context);
                for (JobSetting jobSetting : AppDataManager.getInstance().getJobSettings(currentAppContext).getJobs().values()) {
                    oneSetting.jobId = jobSetting.getJobId();
                    // Each one-job string is parsed back into a JSONObject so that it nests as an
                    // object, not as an escaped string. A string that is not valid JSON throws and
                    // turns the whole reply into the error JSON.
                    jobSetList.put(new JSONObject(oneSetting.createPrintJson()));
                }
            }
            jsonObject.put(RestApiHelper.keyJobSetList, jobSetList);
            // count mirrors the list length; for example, three stored jobs give three entries and
            // count 3.
            jsonObject.put(RestApiHelper.keyCount, jobSetList.length());
            jsonObject.put(RestApiHelper.keyErrorCode, 0);
            jsonObject.put(RestApiHelper.keyResult, true);
            jsonObject.put(RestApiHelper.keyReason, "");
            resp = jsonObject.toString();
        } catch (Exception ex) {
            resp = RestApiHelper.buildErrorJson(ex.getMessage());
        }
        return resp;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response,
                       HttpContext context) throws UnsupportedEncodingException {
        Log.w(THIS_HANDLER_NAME, "handle: " + request.getRequestLine().getUri());
        response.setHeader("Content-Type", "application/json;charset=UTF-8");
        response.setEntity(new StringEntity(createAllSettingJson(), "UTF-8"));
    }
}
