/*
 * Serves a PDF print job in PJL form in two ways. A sub-job request gets the one chunk
 * PjlByteBuilder builds for the index read from the request. The REST path writes a PJL header,
 * the file and the builder's trailer as a single multipart body.
 */
package com.velralio.rits.ps.app.httpserver.handlers;

import android.util.Log;

import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.httpserver.PjlByteBuilder;
import com.velralio.rits.ps.app.httpserver.rest.RestApiHelper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ByteArrayEntity;

/**
 * Sends a PDF job wrapped in PJL: one chunk per sub-job request, or the whole job as the file
 * part of the REST multipart reply.
 */
public class PdfSubJobFileHandler extends SubJobFileHandler {

    @Override
    public void transferFile(HttpRequest request, HttpResponse response, File printFile, JobSetting jobSetting) {
        int subJobIndex = getSubJobIndex(request);
        byte[] data = PjlByteBuilder.getInstance().buildChunk(printFile, subJobIndex, jobSetting);
        // An empty chunk ends the sequence with 204 No Content; the process message is added only
        // for index 1.
        if (data.length == 0) {
            // the first chunk is empty only when the page range was rejected
            if (subJobIndex == 1) {
                this.setProcessMessage(response, ProductCodes.PRODUCT_CODE_007);
            }
            response.setStatusCode(204);
            return;
        }
        response.setEntity(new ByteArrayEntity(data));
    }

    @Override
    public boolean transferFileRest(HttpRequest request, HttpResponse response, File printFile, JobSetting jobSetting, OutputStream outStream, String appBoundary) {
        PjlByteBuilder builder = PjlByteBuilder.getInstance();
        try {
            byte[] header = builder.buildPjlHeaderForJob(jobSetting, printFile);
            // A null header means no PJL could be built. The error result JSON is written into the
            // stream itself, so the caller still gets a body, and false reports the failure.
            if (header == null) {
                outStream.write(RestApiHelper.buildResultJsonWithFile(RestApiHelper.errorCodeFileNotExist,
                        RestApiHelper.msgCreatePjlFailed, false, "", 0).getBytes());
                return false;
            }
            writeMultipart(outStream, appBoundary, printFile, header, builder.getTrailer());
            return true;
        } catch (IOException e) {
            Log.e("PrintGetPDFSubJobFileAction", "send PDF job failed: " + e.getMessage());
            return false;
        }
    }
}
