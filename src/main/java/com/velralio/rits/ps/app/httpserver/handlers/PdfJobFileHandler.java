/*
 * Answers the job-file request for PDF jobs in two styles. sendPdfJob replies with headers only.
 * When the client sends PDF-DirectPrint "1" and the document is a regular file, the sub-job count
 * comes from the file's size; otherwise it sets a process message. checkPdfJob makes the same file
 * checks but reports a failure as a JSON body and returns false, so a caller can stop before
 * streaming. Both build the path from the job's document source: 1 selects the temp directory and
 * any other value the document directory.
 */
package com.velralio.rits.ps.app.httpserver.handlers;

import android.util.Log;

import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.httpserver.rest.RestApiHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;

public class PdfJobFileHandler extends JobResponseBase {

    private void logPdf(String tag, String log) {
        RestApiHelper.logDebug("PrintGetPDFJobFileAction", tag, log);
    }

    /**
     * The request line is only logged; widgetId and context are not read here.
     */
    public void sendPdfJob(HttpRequest request, HttpResponse response, HttpContext context, JobSetting jobSetting, String widgetId) {
        Log.e("PrintGetPDFJobFileAction", "handle: " + request.getRequestLine().getUri());
        String isSupportPDFDirectPrint = null;
        Header header = request.getFirstHeader("PDF-DirectPrint");
        if (null != header) {
            isSupportPDFDirectPrint = header.getValue();
            Log.i("PrintGetPDFJobFileAction", "handle: isSupportPDFDirectPrint="
                    + isSupportPDFDirectPrint);
        }

        long subJobNum;
        // Calling equalsIgnoreCase on the constant also covers a missing header, where the value
        // stays null and the else branch runs.
        if ("1".equalsIgnoreCase(isSupportPDFDirectPrint)) { // check value
            String docNameLong = jobSetting.getDocumentName();
            String filePath = "";
            if (jobSetting.getJobDocumentSource() == 1) {
                filePath = FileUtils.getTempDirectory() + File.separator + docNameLong;
            } else {
                filePath = FileUtils.getDocumentDirectory() + File.separator + docNameLong;
            }

            String jobName = jobSetting.getJobName();
            File file;
            // A missing or non-regular file returns early without setSubJobHeaders, so the reply
            // carries Print-ProcessMsg but no SUBJOB-NUM, Content-Type or A4-LARGER header.
            if (!(file = new File(filePath)).exists()) {
                this.setProcessMessage(response, ProductCodes.PRODUCT_CODE_002);
                Log.e("PrintGetPDFJobFileAction", "PDF file not found. " + jobName);
                return;
            }

            if (!file.isFile()) {
                this.setProcessMessage(response, ProductCodes.PRODUCT_CODE_002);
                Log.e("PrintGetPDFJobFileAction", "PJL job by PDF file not file. " + jobName);
                return;
            }

            // The count depends only on the file length; how a length maps to a count is up to
            // calculateSubJobCount.
            subJobNum = AppContextProvider.getInstance().calculateSubJobCount(file.length());
        } else {
            this.setProcessMessage(response, ProductCodes.PRODUCT_CODE_001);
            // A zero count makes setSubJobHeaders answer 204 while still adding the headers.
            subJobNum = 0L;
        }

        this.setSubJobHeaders(response, jobSetting, subJobNum);
    }

    /**
     * Returns true only when the resolved file exists and is a regular file. Each failure sets a
     * JSON entity with success false, an empty file name and size 0, and returns false. The
     * StringEntity constructor is the source of the declared encoding exception.
     */
    public boolean checkPdfJob(HttpRequest request, HttpResponse response, HttpContext context, JobSetting jobSetting, String widgetId) throws UnsupportedEncodingException {
        Log.e("PrintGetPDFJobFileAction", "handle: " + request.getRequestLine().getUri());
        String docNameLong = jobSetting.getDocumentName();
        String filePath = "";
        if (jobSetting.getJobDocumentSource() == 1) {
            filePath = FileUtils.getTempDirectory() + File.separator + docNameLong;
        } else {
            filePath = FileUtils.getDocumentDirectory() + File.separator + docNameLong;
        }

        logPdf("PrintGetPDFJobFileAction", "pdfFileName:" + filePath);
        String jobName = jobSetting.getJobName();
        File file;
        // Unlike sendPdfJob, this check ignores the PDF-DirectPrint header and always looks at the
        // document file.
        if (!(file = new File(filePath)).exists()) {
            Log.e("PrintGetPDFJobFileAction", "PDF file not found. " + jobName);
            logPdf("PrintGetPDFJobFileAction", "PDF file not found. " + jobName);
            String jsonStr = RestApiHelper.buildResultJsonWithFile(
                    RestApiHelper.errorCodeFileNameNull,
                    RestApiHelper.msgPrintFileNotExist, false, "", 0);
            StringEntity entity = new StringEntity(jsonStr);
            response.setEntity(entity);
            return false;
        } else if (!file.isFile()) {
            Log.e("PrintGetPDFJobFileAction", "PJL job by PDF file not file. " + jobName);
            logPdf("PrintGetPDFJobFileAction", "PJL job by PDF file not file. " + jobName);
            String jsonStr = RestApiHelper.buildResultJsonWithFile(
                    RestApiHelper.errorCodeFileNotFile,
                    RestApiHelper.msgPrintFileNotFile, false, "", 0);
            StringEntity entity = new StringEntity(jsonStr);
            response.setEntity(entity);
            return false;
        }
        return true;
    }
}
