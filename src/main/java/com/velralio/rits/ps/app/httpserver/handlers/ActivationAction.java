/*
 * Handles activation POSTs for the scan and print entries and turns their bodies into app state
 * changes. handle sets a JSON content type, status 201 and a Location header built from the local
 * IP and port 58080. It then routes on whether the URI contains the scan id that
 * ActivationListWriter publishes as url[0]. Scan requests go to handleScanEvent, which only sets
 * HttpService's server-running flag. All other requests go to handlePrintEvent, which sets the
 * client-connected flag and, on an end event, parses job results, removes the successful jobs
 * through AppDataManager and broadcasts a print-job intent. The body is parsed by exact substring
 * matching, so spacing inside the keys matters.
 */
package com.velralio.rits.ps.app.httpserver.handlers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.common.ScanPrintIntents;
import com.velralio.rits.ps.app.httpserver.HttpService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class ActivationAction implements HttpRequestHandler
{
    /**
     * The Android Context from the constructor, used by removePrintedJobs and
     * sendActivationBroadcast; handle's HttpContext parameter has the same name, but the helpers
     * read this field.
     */
    private Context context = null;
    

    public ActivationAction(Context context)
    {
        super();
        this.context = context;
    }

    /**
     * Walks the body recursively: at each `"result": "` it reads the single character after the
     * key as the result code, then takes the next `"jobName": "` value, URL-decodes it and keeps
     * it only when the code is "0". The same list is passed down through jobNames and returned.
     * Example: `{"result": "0", "jobName": "a%20b"}, {"result": "1", "jobName": "c"}` yields ["a
     * b"]. Because only one character is read, a result of "10" is seen as "1". Recursion depth
     * grows by one for each result entry.
     */
    private ArrayList<String> parseJobNames(String content, ArrayList<String> jobNames)
    {
        if (jobNames == null)
        {
            jobNames = new ArrayList<String>();
        }
        final String RESULT_START = "\"result\": \"";
        int index = content.indexOf(RESULT_START);
        if (index != -1)
        {
            String result = content.substring(index + RESULT_START.length(), index
                + RESULT_START.length() + 1);
            String remain = content.substring(index + RESULT_START.length());
            final String JOB_NAME_START = "\"jobName\": \"";
            index = remain.indexOf(JOB_NAME_START);
            int end = remain.indexOf("\"", index + JOB_NAME_START.length());
            String jobName = URLDecoder.decode(remain.substring(index + JOB_NAME_START.length(),
                end));
            if ("0".equals(result))
            {
                jobNames.add(jobName);
            }
            // The recursion restarts just past the current result key, so each result entry is
            // visited once and the search moves forward.
            parseJobNames(remain, jobNames);
        }
        return jobNames;
    }

    /**
     * The removal and the broadcast happen only when at least one job reported result "0".
     */
    private void removePrintedJobs(String content)
    {

        ArrayList<String> jobNames = parseJobNames(content, null);
        if (jobNames != null && jobNames.size() > 0)
        {
            Log.i("ActivationAction", "removePrintedJobList.size = " + jobNames.size());
            AppDataManager.getInstance().removeJobs(context, jobNames);
            sendActivationBroadcast();
        }
    }

    
    /**
     * Only entity-enclosing requests are read; other requests keep the 201 already set by handle.
     * Lines are joined without separators, which is enough for the substring search. Any body
     * without the exact start marker, including an empty one, counts as an end event.
     */
    private void handlePrintEvent(HttpRequest request) throws IOException
    {
        if (request instanceof BasicHttpEntityEnclosingRequest)
        {
            BasicHttpEntityEnclosingRequest ree = (BasicHttpEntityEnclosingRequest) request;
           
            final HttpEntity reqEntity = ree.getEntity();
            
            InputStream inputStream;
            inputStream = reqEntity.getContent();
            StringBuilder builder = new StringBuilder();
            String line;
            String content;
            try
            {
                BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
                while ((line = reader.readLine()) != null)
                {
                    builder.append(line);
                }
            }
            finally
            {
                // Closes the entity stream even when reading throws.
                inputStream.close();
            }
            content = builder.toString();
            Log.e("ActivationAction", "#####raisePrintEventWithContent###====" + content);
            boolean isClientConnected = false;
            // The marker needs exactly one space after the colon, so a compact `"event":"start"`
            // is treated as an end event.
            if (content.indexOf("\"event\": \"start\"") != -1)
            {
                Log.e("ActivationAction", "#####raisePrintEventWithContent### Start Print");
                isClientConnected = true;
            }
            else
            {
                Log.e("ActivationAction", "#####raisePrintEventWithContent### End Print");
                removePrintedJobs(content);
                isClientConnected = false;
            }
            // The flag is set after job removal, so a failure during removal leaves the previous
            // connection state.
            HttpService.setClientConnected(isClientConnected);
        }
    }
    
    /**
     * Reads the body the same way as handlePrintEvent, but only sets the server-running flag and
     * never touches jobs.
     */
    private void handleScanEvent(HttpRequest request,HttpResponse response) throws IOException
    {
        if (request instanceof BasicHttpEntityEnclosingRequest)
        {
            BasicHttpEntityEnclosingRequest ree = (BasicHttpEntityEnclosingRequest) request;
            
            final HttpEntity reqEntity = ree.getEntity();
            
            InputStream inputStream;
            
            inputStream = reqEntity.getContent();
            
            StringBuilder builder = new StringBuilder();
            String line;
            String content;
            try
            {
                BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
                while ((line = reader.readLine()) != null)
                {
                    builder.append(line);
                }
            }
            finally
            {
                inputStream.close();
            }
            content = builder.toString();
            Log.e("ActivationAction", "#####raiseScanEventWithContent###====" + content);
            boolean isServerRunning = false;
            if (content.indexOf("\"event\": \"start\"") != -1)
            {
                Log.e("ActivationAction", "#####raiseScanEventWithContent### Start Scan");
                isServerRunning = true;
            }
            else
            {
                Log.e("ActivationAction", "#####raiseScanEventWithContent### End Scan");
                isServerRunning = false;
            }
            HttpService.setServerRunning(isServerRunning);
        }
    }

    /**
     * The intent carries only the print-job action and no extras.
     */
    public void sendActivationBroadcast()
    {
        Intent printJobIntent = new Intent();
        printJobIntent.setAction(ScanPrintIntents.printJobAction);
        context.sendBroadcast(printJobIntent);
    }

    /**
     * Headers and status are set before routing, so both branches answer 201 with a JSON content
     * type and no body. The Location uses a fixed activation path under the widget id that
     * matched.
     */
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context)
        throws IOException
    {
        String uri = request.getRequestLine().getUri();
        Log.w("ActivationAction", uri);
        response.setHeader("Content-Type", "application/json");
        response.setStatusCode(HttpStatus.SC_CREATED);
        String local_ip = AppContextProvider.getNetwork().getLocalIp();
        String baseContent = "http://" + local_ip+":58080";

        // Any URI that lacks the scan id, including unknown paths, is treated as a print
        // activation.
        if (uri.indexOf("3a836fa512cf31be") != -1)
        {
            response.setHeader("Location", baseContent + "/widgets/3a836fa512cf31be/activations/86c875dd");
            handleScanEvent(request,response);
            return;

        }

        response.setHeader("Location", baseContent + "/widgets/3a836fa512cf31bf/activations/86c875dd");
        handlePrintEvent(request);
    }

}
