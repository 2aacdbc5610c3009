/*
 * Advertises the print and scan endpoint paths as one JSON object, built on each request from
 * RestApiHelper's key and URL constants. Unlike AuthUserInfoHandler, it runs no credential check,
 * so any client receives this layout.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONObject;

/**
 * Tells the MFP the paths of the print and scan APIs this server offers.
 */
public class CapabilityHandler implements HttpRequestHandler {

    private static final String THIS_HANDLER_NAME = "RestCapabilityAction";

    private Context context;

    public CapabilityHandler(Context context) {
        this.context = context;
    }

    final String createCapabilityJson() {
        String resp;
        try {
            // The print group holds five entries: the job list, the job setting, the job data, and
            // the per-job and all-jobs result posts.
            JSONObject print = new JSONObject();
            print.put(RestApiHelper.keyGetPrintJobListUrl, RestApiHelper.urlPrintJobList);
            print.put(RestApiHelper.keyGetJobSettingUrl, RestApiHelper.urlPrintSetting);
            print.put(RestApiHelper.keyGetPrintJobDataUrl, RestApiHelper.urlPrintJobData);
            print.put(RestApiHelper.keyPostJobResultUrl, RestApiHelper.urlPrintResult);
            print.put(RestApiHelper.keyPostAllJobsResultUrl, RestApiHelper.urlPrintAllResult);

            // The scan group holds three entries: the setting fetch, the data upload and the
            // result post.
            JSONObject scan = new JSONObject();
            scan.put(RestApiHelper.keyGetScanSettingUrl, RestApiHelper.urlScanSetting);
            scan.put(RestApiHelper.keyPostScanDataUrl, RestApiHelper.urlScanData);
            scan.put(RestApiHelper.keyPostScanResultUrl, RestApiHelper.urlScanResult);

            // The two groups nest as JSON objects, not strings, next to the fixed success fields:
            // error code 0, result true and an empty reason.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RestApiHelper.keyPrintCapability, print);
            jsonObject.put(RestApiHelper.keyScanCapability, scan);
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
        response.setEntity(new StringEntity(createCapabilityJson(), "UTF-8"));
    }
}
