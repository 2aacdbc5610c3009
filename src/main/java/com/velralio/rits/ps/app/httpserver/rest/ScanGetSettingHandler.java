/*
 * Answers a scan-settings request with a JSON object, without reading the request body. handle
 * attaches only an EntityTemplate around a ScanSettingContentProducer, which calls createScanJson
 * when the response is written. The preference values are therefore read at send time, not when
 * handle runs. Several fields are constants, and the rest come from AppPreferenceStore getters.
 * Four of those getter values pass through RestApiHelper.getDisplayName with the "scan" group.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import android.content.Context;
import android.util.Log;

import com.velralio.rits.ps.app.AppPreferenceStore;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONObject;

public class ScanGetSettingHandler implements HttpRequestHandler {
    private static final String THIS_HANDLER_NAME = "RestScanGetSettingAction";

    private Context context;

    public ScanGetSettingHandler(Context context) {
        this.context = context;
    }

    /**
     * Reads preferences with the context given to the constructor, not the HttpContext passed to
     * handle. If any getter or put throws, the whole reply becomes RestApiHelper's error JSON with
     * the exception message, so a partly filled object is never sent.
     */
    final String createScanJson() {
        String resp = new String("");
        JSONObject jsonObject = new JSONObject();
        try {
            AppPreferenceStore tf = AppPreferenceStore.getInstance();
            jsonObject.put(RestApiHelper.keyErrorCode, 0);
            // The booleans from isSecure and, below, isPrintJobSharing are sent as they are for
            // the mixed size and auto density keys.
            jsonObject.put(RestApiHelper.keyMixedSize, AppPreferenceStore.getInstance().isSecure(context));
            jsonObject.put(RestApiHelper.keyFileFormat, RestApiHelper.getDisplayName("scan", tf.getAccountPassword(context)));
            jsonObject.put(RestApiHelper.keyOrgSize, "Auto");
            jsonObject.put(RestApiHelper.keyReason, "");
            jsonObject.put(RestApiHelper.keyInput, "Auto");
            jsonObject.put(RestApiHelper.keyOrgPreview, false);
            jsonObject.put(RestApiHelper.keyAutoCorrect, true);
            jsonObject.put(RestApiHelper.keyAutoDensity, AppPreferenceStore.getInstance().isPrintJobSharing(context));
            jsonObject.put(RestApiHelper.keyOrgType, RestApiHelper.getDisplayName("scan", tf.getKeyPath(context)));
            jsonObject.put(RestApiHelper.keyScanDevice, "Normal");
            // The resolution value is sent straight from getTokenType, without display-name
            // mapping.
            jsonObject.put(RestApiHelper.keyResolution, tf.getTokenType(context));
            jsonObject.put(RestApiHelper.keyDensity, RestApiHelper.getDisplayName("scan", tf.getLocale(context)));
            // keyResult is true on every successful build; failures show only through the error
            // JSON.
            jsonObject.put(RestApiHelper.keyResult, true);
            jsonObject.put(RestApiHelper.keyOrgOrientation, "Readable");
            jsonObject.put(RestApiHelper.keyOrgSide, RestApiHelper.getDisplayName("scan", tf.getCertPath(context)));
            resp = jsonObject.toString();
        } catch (Exception ex) {
            resp = RestApiHelper.buildErrorJson(ex.getMessage());
        }

        return resp;
    }

    final void logInfo(String function, String msg) {
        RestApiHelper.logDebug(THIS_HANDLER_NAME, function, msg);
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response,
                       HttpContext context) {
        Log.w(THIS_HANDLER_NAME, "handle: " + request.getRequestLine().getUri());
        logInfo("handle", "Url:" + request.getRequestLine().getUri());

        ContentProducer cp = new ScanSettingContentProducer(this);

        HttpEntity entity = new EntityTemplate(cp);
        response.setHeader("Content-Type", "application/json;charset=UTF-8");

        response.setEntity(entity);
        Log.w(THIS_HANDLER_NAME, "handle finish");
    }
}
