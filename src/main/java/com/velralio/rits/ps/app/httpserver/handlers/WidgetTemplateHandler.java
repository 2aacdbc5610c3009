package com.velralio.rits.ps.app.httpserver.handlers;

import android.content.Context;
import android.util.Log;

import com.velralio.rits.ps.app.httpserver.rest.ScanGetSettingHandler;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Scan template of the "MFP Scan" widget: the scan settings, as the REST scan setting API gives
 * them.
 */
public class WidgetTemplateHandler implements HttpRequestHandler {

    private Context context = null;

    public WidgetTemplateHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext httpContext) {
        Log.w("WidgetTemplateHandler", "handle: " + request.getRequestLine().getUri());
        new ScanGetSettingHandler(context).handle(request, response, httpContext);
    }
}
