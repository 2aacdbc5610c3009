/*
 * Serves a posted print-job request in two phases. During handle() it reads the job id from the
 * JSON body, chooses a timestamped multipart boundary and header, and runs convertPjlJob, which
 * finds the stored job and lets a PDF or PRN handler check it against the printer address. Only
 * when that check succeeds does it attach a PjlJobWriter; when the response is written, that
 * writer calls sendPjlJob, which finds the same job again and streams its file through a sub-job
 * handler using the same boundary. handle() stores the request, response, context, job id and
 * boundary in fields for that later call, so each request needs its own instance, or its body must
 * be written before the next request starts.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import android.content.Context;
import android.util.Log;

import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.httpserver.handlers.AppContextProvider;
import com.velralio.rits.ps.app.httpserver.handlers.PdfJobFileHandler;
import com.velralio.rits.ps.app.httpserver.handlers.PdfSubJobFileHandler;
import com.velralio.rits.ps.app.httpserver.handlers.PrnJobFileHandler;
import com.velralio.rits.ps.app.httpserver.handlers.PrnSubJobFileHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class RestPrintPostJobDataAction.
 */
public class RestPrintPostJobDataAction implements HttpRequestHandler {

    private Context context;

    final static String TAG = "RestPrintPostJobDataAction";

    /**
     * Stored by handle() only after a non-empty id has been read; sendPjlJob dereferences it, so
     * it must not run before that.
     */
    private String jobId;

    private String printerAddress;

    /**
     * The sub-job handlers receive this boundary, so the parts they stream match the Content-Type
     * header set in handle().
     */
    String boundary;

    private Socket socket;

    /**
     * request, response and httpContext are kept from handle() so that sendPjlJob, running later
     * at write time, can pass the same objects to the sub-job handlers.
     */
    HttpRequest request;

    HttpResponse response;

    HttpContext httpContext;

    /**
     * Instantiates a new post job data action.
     *
     * @param context the context
     * @param socket the socket
     */
    public RestPrintPostJobDataAction(Context context, Socket socket) {
        this.context = context;
        this.socket = socket;
    }

    /**
     * Returns null only when the body cannot be read; an empty string when the body is empty or
     * holds no readable job id; otherwise the id. handle() treats each of these three outcomes
     * differently.
     */
    private String readJobId(HttpRequest request) {

        HttpEntity entity = ((BasicHttpEntityEnclosingRequest) request)
                .getEntity();

        // just read the string, do not save to file.
        BufferedReader bufReader = null;
        InputStream in = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            in = entity.getContent();
            bufReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = null;
            while ((line = bufReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            Log.e(TAG, "failed to read request body", e);
            return null;
        } finally {
            // close stream without exception
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Do nothing
                }
            }
        }

        String jobid = "";
        String str = stringBuilder.toString();
        log("handle", "str:" + str);
        if ((str == null) || ("".equals(str))) {
            return jobid;
        }
        try {
            JSONObject json = new JSONObject(str);
            jobid = json.getString(RestApiHelper.keyJobId);
        } catch (JSONException e) {
            // A malformed body or a missing key leaves jobid empty, which handle() answers with
            // the invalid-key error.
            e.printStackTrace();
        }
        return jobid;
    }

    final void log(String type, String msg) {
        RestApiHelper.logDebug(TAG, type, msg);
    }

    /**
     * Runs inside PjlJobWriter while the body is written. It picks the first stored job whose id
     * equals jobId and returns the result of the sub-job handler. When no job matches, it writes
     * the not-found JSON, encoded with the platform default charset by getBytes(), as the body and
     * returns false.
     */
    boolean sendPjlJob(OutputStream outstream) throws IOException {
        AppPreferenceStore preStore = AppPreferenceStore.getInstance();
        Context ctx = AppContextProvider.getInstance().getAppContext();
        Collection<JobSetting> jobSettingValues = preStore
                .getJobSettingMap(ctx).values();
        log("sendPJLJob", "input...");

        for (JobSetting jobSetting : jobSettingValues) {
            log("check", "mJobID:" + jobId + ", getJobId:" + jobSetting.getJobId());
            if ((this.jobId).equals(jobSetting.getJobId())) {
                String jobName = jobSetting.getJobName();
                // PDF is decided here by the name's extension, while convertPjlJob uses
                // FileUtils.getDocumentType; both decisions must agree for a job to be checked and
                // streamed by the same kind of handler.
                if (jobName.toLowerCase().endsWith(".pdf")) {
                    log("sendPJLJob()", "input...");
                    String strJobName = jobSetting.getDocumentName();
                    String pdfJobPath = null;
                    // document source 1 is kept in the temp directory
                    if (jobSetting.getJobDocumentSource() == 1) {
                        pdfJobPath = FileUtils.getTempDirectory()
                                + File.separator + strJobName;
                    } else {
                        // Any document source other than 1 resolves against the document
                        // directory.
                        pdfJobPath = FileUtils.getDocumentDirectory()
                                + File.separator + strJobName;
                    }
                    log("sendPJLJob()", "PDF file. pdfJobPath:"
                            + pdfJobPath);
                    boolean bReturn = new PdfSubJobFileHandler().streamSubJobFile(request,
                            response, httpContext, pdfJobPath,
                            jobSetting, outstream, boundary);
                    log("sendPJLJob()", "handleRest return:" + bReturn);
                    return bReturn;
                } else {
                    // Non-PDF jobs are streamed from a .prn file in the print temp directory,
                    // named from the job name with FileUtils.removeExtension applied and ".prn"
                    // appended.
                    String fname = FileUtils.removeExtension(jobName);
                    fname += ".prn";
                    String prnName = FileUtils.getPrintTempDirectory()
                            + File.separator + fname;
                    log("sendPJLJob", "PRN file. prnName:" + prnName);
                    return new PrnSubJobFileHandler().streamSubJobFile(request,
                            response, httpContext, prnName,
                            jobSetting, outstream, boundary);
                }
            }
        }
        log("sendPJLJob", jobId + "not found");
        Log.e("sendPJLJob", jobId + "not found");
        // send back the msg, then return.
        String result = RestApiHelper.buildResultJsonWithFile(
                RestApiHelper.errorCodeJobIdNotFound,
                RestApiHelper.msgJobIdNotFound, false, "", 0L);
        outstream.write(result.getBytes());
        return false;
    }


    /**
     * Runs during handle(), before any streaming entity is attached. It lets the PDF or PRN
     * handler check the first stored job with the given id and returns that handler's verdict;
     * when no job matches, it sets the not-found JSON entity itself and returns false.
     */
    private boolean convertPjlJob(final HttpRequest request,
            final HttpResponse response, final HttpContext context, String jobId) throws IOException {
        AppPreferenceStore preStore = AppPreferenceStore.getInstance();
        Context ctx = AppContextProvider.getInstance().getAppContext();
        Collection<JobSetting> jobSettingValues = preStore
                .getJobSettingMap(ctx).values();
        for (JobSetting jobSetting : jobSettingValues) {
            if (jobId.equals(jobSetting.getJobId())) {
                String jobName = jobSetting.getJobName();
                log("convPJLJob", "jobName:" + jobName);
                if ("PDF".equals(FileUtils.getDocumentType(jobName))) {
                    return new PdfJobFileHandler().checkPdfJob(request,
                            response, context, jobSetting, printerAddress);
                } else {
                    return new PrnJobFileHandler().checkPrnJob(request,
                            response, context, jobSetting, printerAddress);
                }
            }
        }
        Log.e("convPJLJob", jobId + "not found");
        response.setEntity(new StringEntity(RestApiHelper.buildResultJsonWithFile(
                RestApiHelper.errorCodeJobIdNotFound, RestApiHelper.msgJobIdNotFound, false, "", 0L)));
        return false;
    }

    public void handle(final HttpRequest request, final HttpResponse response,
            final HttpContext context) throws IOException {
        log("handle", "Url:" + request.getRequestLine().getUri());

        // add content-type
        SimpleDateFormat tmpFormat = new SimpleDateFormat(
                "yyyyMMddHHmmssSSS");
        // The boundary is "upf", then the 17-digit yyyyMMddHHmmssSSS time stamp, then "upf" again.
        String boundary = "upf"
                + tmpFormat.format(new Date()) + "upf";
        response.setHeader("Content-Type", "multipart/form-data; boundary="
                + boundary);
        this.boundary = boundary;

        // get the job ID
        String jobid = readJobId(request);
        log("handle", "jobID:" + jobid);
        // A body read failure reaches the server as an IOException instead of producing a JSON
        // reply.
        if (jobid == null) {
            throw new IOException("failed to read request body");
        }
        // An empty id replaces the multipart header with plain JSON and answers with the
        // invalid-key error, without storing any field.
        if ("".equals(jobid)) {
            response.setHeader("Content-Type", "application/json");
            String result = RestApiHelper.buildResultJsonWithFile(
                    RestApiHelper.errorCodeKeyInvalid,
                    RestApiHelper.msgKeyJobIdInvalid, false, "", 0L);
            StringEntity entity = new StringEntity(result);
            response.setEntity(entity);
            return;
        }
        // The fields are stored only once the id is known to be non-empty, because PjlJobWriter
        // reads them later through sendPjlJob.
        this.request = request;
        this.response = response;
        this.httpContext = context;
        this.jobId = jobid;

        // convert the job to PJL job
        this.printerAddress = "172.25.68.156";
        boolean bex = convertPjlJob(request, response, context, jobId);
        log("handle", "convPJLJob() return:" + bex);
        // On a failed check the content type switches to JSON; in the not-found case the entity
        // that convertPjlJob set remains the body.
        if (!bex) {
            response.setHeader("Content-Type", "application/json");
            // no need to send print job to MFP, just return
            return;
        }

        // The job file is streamed only when the response is written; any exception raised there
        // surfaces from PjlJobWriter as an IllegalStateException.
        HttpEntity entity = new EntityTemplate(new PjlJobWriter(this));
        // send the data to client.
        response.setEntity(entity);
        Log.w(TAG, "handle finish");
    }
}
