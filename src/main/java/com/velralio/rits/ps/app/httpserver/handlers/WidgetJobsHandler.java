/*
 * Builds a form-encoded body that lists every stored job setting as name[i] and url[i] pairs, with
 * the count between them. The host comes from AppContextProvider's network. The jobs come from
 * AppPreferenceStore's job setting map, and i follows that map's iteration order.
 */
package com.velralio.rits.ps.app.httpserver.handlers;

import android.util.Log;

import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.bean.JobSetting;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Lists the print jobs in the same form as the widget list: name[i], count and url[i], each url
 * being the job ticket of PrintJobRequestHandler.
 */
public class WidgetJobsHandler implements HttpRequestHandler {

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
            throws UnsupportedEncodingException {
        Log.w("WidgetJobsHandler", "handle: " + request.getRequestLine().getUri());
        String host = AppContextProvider.getNetwork().getLocalIp();
        Collection<JobSetting> jobSettings = AppPreferenceStore.getInstance().getJobSettingMap(AppContextProvider.getInstance().getContext()).values();

        StringBuilder names = new StringBuilder();
        StringBuilder urls = new StringBuilder();
        int i = 0;
        // names adds a trailing & for each job and urls a leading & for each job, so the two join
        // cleanly around count; with no jobs the body is just count=0.
        for (JobSetting jobSetting : jobSettings) {
            // Keys and names are percent-encoded, so a job named My Job gives name%5B0%5D=My+Job&
            // in the body.
            names.append(URLEncoder.encode("name[" + i + "]", "UTF-8")).append("=")
                    .append(URLEncoder.encode(jobSetting.getJobName(), "UTF-8")).append("&");
            // The scheme and the fixed port and path pieces are percent-encoded, but the host and
            // the job id are appended as they are. For job id 7 the value is therefore
            // http%3A%2F%2F, then the host, then the encoded port and path, then 7.
            urls.append("&").append(URLEncoder.encode("url[" + i + "]", "UTF-8")).append("=")
                    .append(URLEncoder.encode("http://", "UTF-8")).append(host)
                    .append(URLEncoder.encode(":58080/widgets/3a836fa512cf31bf/jobs/", "UTF-8"))
                    .append(jobSetting.getJobId());
            i++;
        }
        response.setEntity(new StringEntity(names + "count=" + i + urls, "UTF-8"));
    }
}
