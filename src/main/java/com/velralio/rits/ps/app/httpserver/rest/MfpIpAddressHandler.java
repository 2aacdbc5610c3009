/*
 * Acknowledges any request with the shared success JSON and nothing more. Apart from the logged
 * URI, the request is never read, no credential check runs, and no state changes.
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

/**
 * Answers every request with the success JSON.
 */
public class MfpIpAddressHandler implements HttpRequestHandler {

    private static final String THIS_HANDLER_NAME = "RestMfpIpAddressAction";

    private Context context;

    public MfpIpAddressHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response,
                       HttpContext context) throws UnsupportedEncodingException {
        Log.w(THIS_HANDLER_NAME, "handle: " + request.getRequestLine().getUri());
        response.setHeader("Content-Type", "application/json;charset=UTF-8");
        // The body comes from buildResultJson with the default error code, an empty reason and
        // result true, the same reply AuthenticationHandler gives after a passed check.
        response.setEntity(new StringEntity(RestApiHelper.buildResultJson(
                RestApiHelper.defaultErrorCode, RestApiHelper.emptyString, true), "UTF-8"));
    }
}
