/*
 * Prepares the .prn print file for non-PDF jobs and reports on it, in the same two styles as the
 * PDF handler. Both methods first call FileUtils.convertToPrintFiles. A null list means the .prn
 * already in the print temp directory is used as it is. A non-null list has its paths sorted and
 * passed to PrintAppTestActivity, and the run result decides whether the .prn is checked next.
 * sendPrnJob ends with headers that carry a sub-job count, while checkPrnJob sets a JSON failure
 * body and returns false. After a run, the converted files are deleted for non-office documents;
 * for office documents the job's directory is deleted only when the result is 1.
 */
package com.velralio.rits.ps.app.httpserver.handlers;

import android.util.Log;

import com.velralio.rits.ps.app.bean.ConvertedFile;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.httpserver.rest.RestApiHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.velralio.PrintAppTest.PrintAppTestActivity;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;

public class PrnJobFileHandler extends JobResponseBase {

    private void logPrn(String tag, String log) {
        RestApiHelper.logDebug("PrintGetPrnJobFileAction", tag, log);
    }

    /**
     * Every path, including an exception, ends in setSubJobHeaders, so a failure still yields
     * SUBJOB-NUM 0 and a 204 unless a count was already set.
     */
    public void sendPrnJob(HttpRequest request, HttpResponse response, HttpContext context, JobSetting jobSetting, String widgetId) {
            Log.i("PrintGetPrnJobFileAction", "handle: " + request.getRequestLine().getUri());
            String jobName = jobSetting.getJobName();
            // The .prn name is the job name with its extension removed, e.g. Scan.jpg becomes
            // Scan.prn.
            final String fileName = FileUtils.removeExtension(jobName) + ".prn";
            String filePath = FileUtils.getPrintTempDirectory() + File.separator + fileName;
            File file = new File(filePath);
            long subJobNum = 0L;

            try {
                List convertedList;
                // A null list means there is nothing to convert, so the .prn already on disk is
                // checked and its length gives the count.
                if ((convertedList = FileUtils.convertToPrintFiles(jobSetting)) == null) {
                    if (!file.exists()) {
                        this.setProcessMessage(response, ProductCodes.PRODUCT_CODE_002);
                        Log.e("PrintGetPrnJobFileAction", jobName + ":PJL job not found");
                    } else if (file.isFile()) {
                        subJobNum = AppContextProvider.getInstance().calculateSubJobCount(file.length());
                    } else {
                        this.setProcessMessage(response, ProductCodes.PRODUCT_CODE_002);
                        Log.e("PrintGetPrnJobFileAction", jobName + "PJL job is not file");
                    }
                } else {
                    // Only the paths are kept, and the sort is lexicographic, so page10 sorts
                    // before page2.
                    int jpgCount = convertedList.size();
                    List convertList = new ArrayList();

                    for (int i = 0; i < jpgCount; ++i) {
                        convertList.add(((ConvertedFile) convertedList.get(i)).getPath());
                    }

                    Collections.sort(convertList);
                    Log.i("PrintGetPrnJobFileAction", "Generate PJL job");
                    // The sorted paths and the job settings go to the generator; its int result
                    // chooses the next step.
                    PrintAppTestActivity pAppTest = new PrintAppTestActivity(AppContextProvider.getInstance().getAppContext(), jobName, jobSetting, convertList);
                    int result = pAppTest.run();
                    Log.i("PrintGetPrnJobFileAction", "Generate PJL job finish. result is " + result);
                    // Any nonzero result leads to the file checks. A zero result sets
                    // PRODUCT_CODE_004 and leaves the count at 0.
                    if (result != 0) {
                        if (!file.exists()) {
                            this.setProcessMessage(response, ProductCodes.PRODUCT_CODE_002);
                            Log.e("PrintGetPrnJobFileAction", jobName + ":PJL job not found");
                        } else if (file.isFile()) {
                            subJobNum = AppContextProvider.getInstance().calculateSubJobCount(file.length());
                        } else {
                            this.setProcessMessage(response, ProductCodes.PRODUCT_CODE_002);
                            Log.e("PrintGetPrnJobFileAction", jobName + "PJL job is not file");
                        }
                    } else {
                        this.setProcessMessage(response, ProductCodes.PRODUCT_CODE_004);
                    }

                    String documentFullName = jobSetting.getDocumentName();
                    String docType = FileUtils.getDocumentType(documentFullName);
                    // Cleanup runs after any run result. For document types other than DOC, PPT
                    // and EXCEL, the converted files are deleted; for those three, the job's
                    // directory under the print temp directory is removed, and only when the
                    // result is 1.
                    if (!"DOC".equalsIgnoreCase(docType) && !"PPT".equalsIgnoreCase(docType) && !"EXCEL".equalsIgnoreCase(docType)) {
                        FileUtils.deleteFiles(convertList);
                    } else if (result == 1) {
                        String jpgPath = FileUtils.getPrintTempDirectory() + File.separator + jobSetting.getJobId() + File.separator;
                        FileUtils.deleteDirectory(new File(jpgPath));
                        Log.i("PrintGetPrnJobFileAction", "After generate prn file successful from office file, then remove jpgs: " + jpgPath);
                    }
                }
            } catch (Exception e) {
                // An exception from conversion, generation or cleanup puts its message in
                // Print-ProcessMsg, and a null message becomes an empty value. The headers below
                // still use whatever count was reached.
                this.setProcessMessage(response, e.getMessage());
            }

            this.setSubJobHeaders(response, jobSetting, subJobNum);

    }

    /**
     * Returns true when the .prn exists as a regular file, either already on disk or after a
     * nonzero run result. Every failure sets a JSON entity with success false and returns false.
     * Unlike in sendPrnJob, a zero run result counts as a failure here, and cleanup runs only
     * after a run whose .prn passed the checks.
     */
    public boolean checkPrnJob(HttpRequest request, HttpResponse response, HttpContext context, JobSetting jobSetting, String widgetId) throws UnsupportedEncodingException {
        logPrn("PrintGetPrnJobFileAction", "handle: " + request.getRequestLine().getUri());
        String jobName = jobSetting.getJobName();
        final String fileName = FileUtils.removeExtension(jobName) + ".prn";
        String filePath = FileUtils.getPrintTempDirectory() + File.separator + fileName;
        File file = new File(filePath);
        String jsonStr = "";

        try {
            logPrn("get getJPEGFiles", "docname:" + jobSetting.getDocumentName());
            List convertedList;
            // With no conversion needed, only the existing .prn is checked, and a regular file
            // falls through to return true.
            if ((convertedList = FileUtils.convertToPrintFiles(jobSetting)) == null) {
                logPrn("jpgList is null", "filePath:" + filePath);
                if (!file.exists()) {
                    logPrn("PrintGetPrnJobFileAction", jobName + ":PJL job not found");
                    jsonStr = RestApiHelper.buildResultJsonWithFile(RestApiHelper.errorCodeFileNameNull, RestApiHelper.msgPrintFileNotExist, false,  "", 0);
                    StringEntity entity = new StringEntity(jsonStr);
                    response.setEntity(entity);
                    return false;
                }

                if (!file.isFile()) {
                    logPrn("PrintGetPrnJobFileAction", jobName + "PJL job is not file");
                    jsonStr = RestApiHelper.buildResultJsonWithFile(RestApiHelper.errorCodeFileNotFile, RestApiHelper.msgPrintFileNotFile, false,  "", 0);
                    StringEntity entity = new StringEntity(jsonStr);
                    response.setEntity(entity);
                    return false;
                }
            } else {
                logPrn("jpgList is NOT null", "filePath:" + filePath);
                int jpgCount = convertedList.size();
                List convertList = new ArrayList();

                for (int i = 0; i < jpgCount; ++i) {
                    convertList.add(((ConvertedFile) convertedList.get(i)).getPath());
                }

                Collections.sort(convertList);

                // These lines only log; each path is cast to String, so the converted paths must
                // be strings.
                for (int i = 0; i < convertList.size(); ++i) {
                    logPrn("prn files", "i(" + i + "):" + (String) convertList.get(i));
                }
                logPrn("PrintGetPrnJobFileAction", "Generate PJL job");
                PrintAppTestActivity pAppTest = new PrintAppTestActivity(AppContextProvider.getInstance().getAppContext(), jobName, jobSetting, convertList);
                int result = pAppTest.run();
                logPrn("PrintGetPrnJobFileAction", "Generate PJL job finish. result is " + result);
                if (result != 0) {
                    if (!file.exists()) {
                        logPrn("PrintGetPrnJobFileAction", jobName + ":PJL job not found");
                        jsonStr = RestApiHelper.buildResultJsonWithFile(RestApiHelper.errorCodeFileNameNull, RestApiHelper.msgPrintFileNotExist, false,  "", 0);
                        StringEntity entity = new StringEntity(jsonStr);
                        response.setEntity(entity);
                        return false;
                    } else if (file.isFile()) {

                    } else {
                        logPrn("PrintGetPrnJobFileAction", jobName + "PJL job is not file");
                        jsonStr = RestApiHelper.buildResultJsonWithFile(RestApiHelper.errorCodeFileNotFile, RestApiHelper.msgPrintFileNotFile, false,  "", 0);

                        StringEntity entity = new StringEntity(jsonStr);
                        response.setEntity(entity);
                        return false;
                    }
                } else {
                    // A zero run result reports the same code and message as an exception does.
                    jsonStr = RestApiHelper.buildResultJsonWithFile(RestApiHelper.errorCodeFileNotExist, RestApiHelper.msgCreatePjlFailed, false, "", 0);

                    StringEntity entity = new StringEntity(jsonStr);
                    response.setEntity(entity);
                    return false;
                }

                String documentFullName = jobSetting.getDocumentName();
                String docType = FileUtils.getDocumentType(documentFullName);
                if (!"DOC".equalsIgnoreCase(docType) && !"PPT".equalsIgnoreCase(docType) && !"EXCEL".equalsIgnoreCase(docType)) {
                    FileUtils.deleteFiles(convertList);
                } else if (result == 1) {
                    String jpgPath = FileUtils.getPrintTempDirectory() + File.separator + jobSetting.getJobId() + File.separator;
                    FileUtils.deleteDirectory(new File(jpgPath));
                    Log.i("PrintGetPrnJobFileAction", "After generate prn file successful from office file, then remove jpgs: " + jpgPath);
                }
            }
        } catch (Exception e) {
            logPrn("excep:", "err:" + e.getMessage());
            jsonStr = RestApiHelper.buildResultJsonWithFile(RestApiHelper.errorCodeFileNotExist, RestApiHelper.msgCreatePjlFailed, false, "", 0);
            logPrn("response:", "jsonStr:" + jsonStr);
            StringEntity entity = new StringEntity(jsonStr);
            response.setEntity(entity);
            return false;
        }

        return true;
    }
}
