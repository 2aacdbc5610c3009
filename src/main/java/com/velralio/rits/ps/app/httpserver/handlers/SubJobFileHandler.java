/*
 * Base class for serving a job's print file, with the transfer itself left to subclasses.
 * serveSubJobFile checks the path and either calls transferFile or answers 204. streamSubJobFile
 * makes the same checks but sets a JSON failure body and returns false; on success it returns what
 * transferFileRest reports. Helpers give subclasses the sub-job index from the URI and a multipart
 * writer that sends a JSON part, then the file wrapped in head and tail bytes.
 */
package com.velralio.rits.ps.app.httpserver.handlers;

import android.util.Log;

import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.httpserver.PjlByteBuilder;
import com.velralio.rits.ps.app.httpserver.rest.RestApiHelper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;

public abstract class SubJobFileHandler {
    /**
     * Called by serveSubJobFile only after the path names an existing regular file.
     */
    public abstract void transferFile(HttpRequest request, HttpResponse response, File printFile, JobSetting jobSetting);

    /**
     * Called by streamSubJobFile only after the same checks; outStream and appBoundary are the
     * values writeMultipart expects.
     */
    public abstract boolean transferFileRest(HttpRequest request, HttpResponse response, File printFile, JobSetting jobSetting, OutputStream outStream, String appBoundary);

    public void serveSubJobFile(HttpRequest request, HttpResponse response, HttpContext context, String filePath, JobSetting jobSetting) {
        Log.w("PrintGetSubJobFileAction", "handle: " + request.getRequestLine().getUri());
        String failMessage = "";
        // Content-Type is added before the checks, so a failed 204 reply carries it too.
        response.addHeader("Content-Type", "application/octet-stream");
        File file = null;
        // The checks run in order: null path, missing file, not a regular file. The first one that
        // fails sets the logged message.
        if (filePath == null) {
            failMessage = "file is null";
        } else if (!(file = new File(filePath)).exists()) {
            failMessage = filePath + " not exist";
        } else if (!file.isFile()) {
            failMessage = filePath + " not file";
        } else {
            this.transferFile(request, response, file, jobSetting);
            return;
        }

        Log.e("PrintGetSubJobFileAction", failMessage);
        response.setStatusCode(204);
    }

    /**
     * Same rule as in JobResponseBase: a null or blank code becomes an empty header value.
     */
    protected void setProcessMessage(HttpResponse response, String productCode) {
        if (productCode == null || productCode.trim().length() == 0) {
            productCode = "";
        }

        response.addHeader("Print-ProcessMsg", productCode);
    }

    /**
     * The sub-job number, the last segment of the request path, or -1 when it is not a number.
     */
    protected int getSubJobIndex(HttpRequest request) {
        String uri = request.getRequestLine().getUri();
        try {
            // The index is the text after the last slash, e.g. .../jobs/abc/3 gives 3. A URI
            // ending in a slash leaves an empty string, so the result is -1.
            return Integer.parseInt(uri.substring(uri.lastIndexOf("/") + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Writes the REST reply: the result JSON part, then head, the file and tail as the "_data"
     * file part.
     */
    protected void writeMultipart(OutputStream outStream, String appBoundary, File printFile, byte[] head, byte[] tail) throws IOException {
        // The size in the JSON includes the wrapping bytes, e.g. head 100, file 4000 and tail 20
        // give 4120.
        long fileSize = head.length + printFile.length() + tail.length;
        String json = RestApiHelper.buildResultJsonWithFile(RestApiHelper.defaultErrorCode,
                RestApiHelper.emptyString, true, printFile.getName(), fileSize);
        // Part headers end in CRLF, with a blank line before each body, as multipart/form-data
        // requires.
        outStream.write(("--" + appBoundary + "\r\n"
                + "Content-Disposition: form-data; name=\"json\"\r\n"
                + "Content-Type: application/json\r\n\r\n"
                + json + "\r\n"
                + "--" + appBoundary + "\r\n"
                + "Content-Disposition: form-data; name=\"_data\"; filename=\"" + printFile.getName() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        outStream.write(head);
        // The file body goes out as chunks 0 to chunkCount-1, read by PjlByteBuilder. The chunk
        // size is set by getChunkCount and readChunk.
        long chunkCount = AppContextProvider.getInstance().getChunkCount(printFile.length());
        for (int i = 0; i < chunkCount; i++) {
            outStream.write(PjlByteBuilder.getInstance().readChunk(printFile, i));
        }
        outStream.write(tail);
        // The CRLF separates the last file byte from the closing boundary, which ends in two
        // dashes.
        outStream.write(("\r\n--" + appBoundary + "--\r\n").getBytes("UTF-8"));
        outStream.flush();
    }

    /**
     * Unlike serveSubJobFile, this method adds no Content-Type header and sets no status, so the
     * client learns of a failure only from the JSON entity. The StringEntity constructor is the
     * source of the declared encoding exception.
     */
    public boolean streamSubJobFile(HttpRequest request, HttpResponse response, HttpContext context, String filePath, JobSetting jobSetting, OutputStream outStream, String appBoundary) throws UnsupportedEncodingException {
        Log.w("PrintGetSubJobFileAction", "handle: " + request.getRequestLine().getUri());
        File file = null;
        if (filePath == null) {
            Log.e("PrintGetSubJobFileAction", "file is null");
            String jsonResult = RestApiHelper.buildResultJsonWithFile(
                    RestApiHelper.errorCodeMismatch,
                    RestApiHelper.msgPrintFileNameNull, false, "", 0);
            StringEntity entity = new StringEntity(jsonResult);
            response.setEntity(entity);
            return false;
        } else if (!(file = new File(filePath)).exists()) {
            Log.e("PrintGetSubJobFileAction", filePath  + " not exist");
            String jsonResult = RestApiHelper.buildResultJsonWithFile(
                    RestApiHelper.errorCodeFileNameNull,
                    RestApiHelper.msgPrintFileNotExist, false, "", 0);
            StringEntity entity = new StringEntity(jsonResult);
            response.setEntity(entity);
            return false;
        } else if (!file.isFile()) {
            Log.e("PrintGetSubJobFileAction", filePath + " not file");
            String jsonResult = RestApiHelper.buildResultJsonWithFile(
                    RestApiHelper.errorCodeFileNotFile,
                    RestApiHelper.msgPrintFileNotFile, false, "", 0);
            StringEntity entity = new StringEntity(jsonResult);
            response.setEntity(entity);
            return false;
        } else {
            Log.w("PrintGetSubJobFileAction", "tnd, before call transferFileRest().");
            // The subclass's boolean is passed back unchanged, with a log line before and after
            // the transfer.
            boolean success = this.transferFileRest(request, response, file, jobSetting, outStream, appBoundary);
            Log.w("PrintGetSubJobFileAction", "tnd, after call transferFileRest().");
            return success;
        }
    }

}
