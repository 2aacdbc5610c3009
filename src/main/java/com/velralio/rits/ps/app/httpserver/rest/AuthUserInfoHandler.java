/*
 * Returns the stored authentication user name and password as JSON, behind
 * AuthenticationHandler.authorized. handle runs the credential check first and builds the body
 * only when the check passes. createUserInfoJson reads both values from AppPreferenceStore and
 * adds the fixed success fields.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.common.StringUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONObject;

/**
 * Gives the authentication user name and password (Base64, as in the search request) to a client
 * that passes AuthenticationHandler's check.
 */
public class AuthUserInfoHandler implements HttpRequestHandler {

    private static final String THIS_HANDLER_NAME = "RestAuthUserInfoAction";

    private Context context;

    public AuthUserInfoHandler(Context context) {
        this.context = context;
    }

    final String createUserInfoJson() {
        String resp;
        try {
            String password = AppPreferenceStore.getInstance().getHostName(context);
            // A blank password is put as it is rather than encoded; with org.json, a null value
            // leaves the key out. Base64.DEFAULT ends its output with a line break, so a password
            // of pw becomes cHc= followed by a newline.
            if (!StringUtils.isBlank(password)) {
                password = Base64.encodeToString(password.getBytes(), Base64.DEFAULT);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(RestApiHelper.keyUserName, AppPreferenceStore.getInstance().getDeviceName(context));
            jsonObject.put(RestApiHelper.keyPassword, password);
            jsonObject.put(RestApiHelper.keyErrorCode, 0);
            jsonObject.put(RestApiHelper.keyResult, true);
            jsonObject.put(RestApiHelper.keyReason, "");
            resp = jsonObject.toString();
        } catch (Exception ex) {
            // Any failure while building, such as a JSONException, becomes the shared error JSON
            // carrying the exception message.
            resp = RestApiHelper.buildErrorJson(ex.getMessage());
        }
        return resp;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response,
                       HttpContext context) throws UnsupportedEncodingException {
        Log.w(THIS_HANDLER_NAME, "handle: " + request.getRequestLine().getUri());
        // On failure, authorized has already set 401 and WWW-Authenticate, so returning here sends
        // no body.
        if (!AuthenticationHandler.authorized(this.context, request, response)) {
            return;
        }
        response.setHeader("Content-Type", "application/json;charset=UTF-8");
        response.setEntity(new StringEntity(createUserInfoJson(), "UTF-8"));
    }
}
