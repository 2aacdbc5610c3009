/*
 * Streams a drawable from the app resources as a PNG reply, using the Context given at
 * construction.
 */
package com.velralio.rits.ps.app.httpserver.handlers;

import android.content.Context;
import android.util.Log;

import com.velralio.rits.ps.app.R;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Icon of the "MFP Print" widget (a PNG drawable).
 */
public class WidgetIconDataHandler implements HttpRequestHandler {

    private Context context = null;

    public WidgetIconDataHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext httpContext) {
        Log.w("WidgetIconDataHandler", "handle: " + request.getRequestLine().getUri());
        response.setHeader("Content-Type", "image/png");
        // Length -1 marks the size as unknown, so the entity is sent from the raw resource stream
        // without a known Content-Length; a new stream is opened for each request.
        response.setEntity(new InputStreamEntity(context.getResources().openRawResource(R.drawable.job_list), -1));
    }
}
