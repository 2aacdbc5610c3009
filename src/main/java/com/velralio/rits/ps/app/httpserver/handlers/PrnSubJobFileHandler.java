package com.velralio.rits.ps.app.httpserver.handlers;

import android.util.Log;

import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.httpserver.PjlByteBuilder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.ByteArrayEntity;

/**
 * Sends the converter's .prn file as it is: one chunk per sub-job request, or the whole file as
 * the file part of the REST multipart reply.
 */
public class PrnSubJobFileHandler extends SubJobFileHandler {

    @Override
    public void transferFile(HttpRequest request, HttpResponse response, File printFile, JobSetting jobSetting) {
        // sub-jobs are numbered from 1, file chunks from 0
        byte[] data = PjlByteBuilder.getInstance().readChunk(printFile, getSubJobIndex(request) - 1);
        if (data.length == 0) {
            response.setStatusCode(204);
            return;
        }
        response.setEntity(new ByteArrayEntity(data));
    }

    @Override
    public boolean transferFileRest(HttpRequest request, HttpResponse response, File printFile, JobSetting jobSetting, OutputStream outStream, String appBoundary) {
        try {
            writeMultipart(outStream, appBoundary, printFile, new byte[0], new byte[0]);
            return true;
        } catch (IOException e) {
            Log.e("PrintGetPrnSubJobFileAction", "send PRN job failed: " + e.getMessage());
            return false;
        }
    }
}
