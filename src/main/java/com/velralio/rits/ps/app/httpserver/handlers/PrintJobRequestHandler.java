/*
 * Routes requests under the widget's jobs path to one of three replies, chosen by the shape of the
 * rest of the path. A bare job id gets a PrintJobFormWriter entity. A path ending in /file goes to
 * PdfJobFileHandler or PrnJobFileHandler, chosen by the job name's document type. Any other path
 * with a slash goes to a SubJobFileHandler that serves the job's PDF or .prn file. Each request
 * looks jobs up by id in the stored job-setting map, and an unknown id is only logged.
 */
package com.velralio.rits.ps.app.httpserver.handlers;

import android.util.Log;

import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.common.FileUtils;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class PrintJobRequestHandler implements HttpRequestHandler {
    private String widgetId = null;

    public PrintJobRequestHandler(String widgetId){
        this.widgetId = widgetId;
    }

    /**
     * Returns 0 once a matching job is handed off and 1 when none matches. handle ignores the
     * value, so an unknown id leaves the response as it was.
     */
    private int dispatchJobFile(HttpRequest request, HttpResponse response, HttpContext context, String jobId) {
        Collection<JobSetting> jobSettings = AppPreferenceStore.getInstance().getJobSettingMap(AppContextProvider.getInstance().getContext()).values();
        Iterator iterator = jobSettings.iterator();
        while (iterator.hasNext()) {
            JobSetting jobSetting = (JobSetting) iterator.next();
            if (jobId.equals(jobSetting.getJobId())) {
                // The type comes from the job name, while the PDF handler then opens the file
                // under the document name.
                if ("PDF".equals(FileUtils.getDocumentType(jobSetting.getJobName()))){
                    new PdfJobFileHandler().sendPdfJob(request, response, context, jobSetting, this.widgetId);
                }else{
                    new PrnJobFileHandler().sendPrnJob(request, response, context, jobSetting, this.widgetId);
                }
                return 0;
            }
        }

        Log.e("convPJLJob", jobId + "not found");
        return 1;
    }

    /**
     * The body is produced on demand: PrintJobFormWriter looks the job up only when the server
     * writes the entity.
     */
    private void setJobEntity(HttpResponse response, String jobId) {
        response.setEntity(new EntityTemplate(new PrintJobFormWriter(this, jobId)));
    }

    /**
     * Uses the same 0/1 return convention as dispatchJobFile, and handle ignores the value here
     * too.
     */
    private int sendPjlJob(HttpRequest request, HttpResponse response, HttpContext context, String jobId) {
        Collection<JobSetting> jobSettings = AppPreferenceStore.getInstance().getJobSettingMap(AppContextProvider.getInstance().getContext()).values();
        Iterator iterator = jobSettings.iterator();

        while (iterator.hasNext()) {
            JobSetting jobSetting = (JobSetting) iterator.next();
            if (jobId.equals(jobSetting.getJobId())) {
                String jobName = jobSetting.getJobName();
                String isSupportPDFDirectPrint = null;
                Header header = request.getFirstHeader("PDF-DirectPrint");
                if (null != header) {
                    isSupportPDFDirectPrint = header.getValue();
                    Log.i("PrintGetJobAction", "sendPJLJob: isSupportPDFDirectPrint=" + isSupportPDFDirectPrint);
                }

                SubJobFileHandler handler;
                String filePath;

                // Serving the PDF directly needs both a PDF job name and PDF-DirectPrint "1"; any
                // other combination serves the .prn file instead.
                if ("PDF".equals(FileUtils.getDocumentType(jobName)) && "1".equalsIgnoreCase(isSupportPDFDirectPrint)) {
                    String documentName = jobSetting.getDocumentName();
                    if (jobSetting.getJobDocumentSource() == 1) {
                        filePath = FileUtils.getTempDirectory() + File.separator + documentName;
                    } else {
                        filePath = FileUtils.getDocumentDirectory() + File.separator + documentName;
                    }

                    handler = new PdfSubJobFileHandler();
                } else {
                    // This is the same path PrnJobFileHandler checks: the job name without its
                    // extension plus .prn, e.g. Report.docx gives Report.prn.
                    filePath = FileUtils.getPrintTempDirectory() + File.separator + FileUtils.removeExtension(jobName) + ".prn";
                    handler = new PrnSubJobFileHandler();
                }

                // A missing or non-regular file is handled inside serveSubJobFile with a 204
                // reply.
                handler.serveSubJobFile(request, response, context, filePath, jobSetting);
                return 0;
            }
        }

        Log.e("sendPJLJob", jobId + "not found");
        return 1;
    }

    /**
     * The URI must begin with the jobs prefix; the first that-many characters are dropped without
     * being compared.
     */
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) {
        String uri = request.getRequestLine().getUri();
        Log.w("PrintGetJobAction", "handle: " + uri);

        // "<jobId>" returns the job form, "<jobId>/file" the job file info, anything else a sub job file
        String jobItemUri = uri.substring("/widgets/3a836fa512cf31bf/jobs/".length());
        int lastSlashPos = jobItemUri.lastIndexOf("/");
        if (lastSlashPos == -1) {
            this.setJobEntity(response, jobItemUri);
        } else {
            // A path whose last segment is exactly file, e.g. abc/file, asks for the job-file
            // info. Paths such as abc/3 or abc/file/2 fall through to the sub-job branch.
            if (lastSlashPos ==  jobItemUri.length() - "/file".length() && jobItemUri.endsWith("/file")) {
                // The job id is everything before the first slash, so for abc/2 the id is abc.
                String jobId = jobItemUri.substring(0, jobItemUri.indexOf("/"));
                this.dispatchJobFile(request, response, context, jobId);
            } else {
                // The trailing segment, e.g. 2 in abc/2, is not used here; a subclass can read it
                // from the URI through getSubJobIndex.
                String jobId = jobItemUri.substring(0, jobItemUri.indexOf("/"));
                this.sendPjlJob(request, response, context, jobId);
            }
        }

    }


}
