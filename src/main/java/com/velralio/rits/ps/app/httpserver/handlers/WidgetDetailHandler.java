/*
 * Answers with a form-encoded body that names the scan widget and gives its icon URL, built on the
 * phone's current IPv4 address.
 */
package com.velralio.rits.ps.app.httpserver.handlers;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Detail of the "MFP Scan" widget: its name and the URL of its icon.
 */
public class WidgetDetailHandler implements HttpRequestHandler {

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws UnsupportedEncodingException {
        Log.w("WidgetDetailHandler", "handle: " + request.getRequestLine().getUri());
        String host = AppContextProvider.getNetwork().getLocalIp();
        String iconUrl = URLEncoder.encode("http://", "UTF-8") + host
                + URLEncoder.encode(":58080/widgets/3a836fa512cf31be/icon/e3071b89a55b99f85", "UTF-8");
        response.setEntity(new StringEntity("name=MFP%20Scan&icon_url=" + iconUrl, "UTF-8"));
    }
}
