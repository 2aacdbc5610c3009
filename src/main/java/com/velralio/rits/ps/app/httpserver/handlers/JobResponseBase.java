/*
 * Shared header helpers for job-file replies: setSubJobHeaders reports the sub-job count and the
 * A4-LARGER flag for a job, and setProcessMessage reports a code in Print-ProcessMsg.
 */
package com.velralio.rits.ps.app.httpserver.handlers;

import com.velralio.rits.ps.app.bean.JobSetting;

import org.apache.http.HttpResponse;

public abstract class JobResponseBase {
    protected void setSubJobHeaders(HttpResponse response, JobSetting jobSetting, long subJobNum) {
        // A count of zero or less turns the reply into 204 No Content, but the three headers below
        // are still added, e.g. SUBJOB-NUM "0".
        if (subJobNum <= 0L) {
            response.setStatusCode(204);
        }

        response.addHeader("SUBJOB-NUM", String.valueOf(subJobNum));
        response.addHeader("Content-Type", "application/octet-stream");
        response.addHeader("A4-LARGER", AppContextProvider.getInstance().isA4Larger(jobSetting) ? "1" : "0");
    }

    protected void setProcessMessage(HttpResponse response, String productCode) {
        // Null or whitespace-only codes become an empty value, so this method adds the header in
        // every case.
        if (productCode == null || productCode.trim().length() == 0) {
            productCode = "";
        }

        response.addHeader("Print-ProcessMsg", productCode);
    }
}
