/*
 * Produces the form-encoded body for a job request. When written, it finds the job with the given
 * id among the stored job settings, reads that job's print settings and writes one query-style
 * string of parameters. The files_url parameter points back at this server's /file path for the
 * same job, which PrintJobRequestHandler routes to the job-file handlers. If no job matches,
 * nothing is written, and the writer is closed on every path.
 */
package com.velralio.rits.ps.app.httpserver.handlers;

import android.util.Log;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.bean.IntentExtras;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.bean.PrintSetting;
import com.velralio.rits.ps.app.ui.util.UserCodeHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Iterator;

import org.apache.http.entity.ContentProducer;

class PrintJobFormWriter implements ContentProducer {
    final PrintJobRequestHandler owner;
    final String jobId;

    PrintJobFormWriter(PrintJobRequestHandler owner, String jobId) {
        this.owner = owner;
        this.jobId = jobId;
    }

    @Override
    public void writeTo(OutputStream stream) throws IOException {
        String queryString = "http://";
        String byterangeString = "";
        String encryptedPassword = "";
        JobSetting jobSetting = null;
        PrintSetting pSetting = null;
        OutputStreamWriter w = null;

        try {
            w = new OutputStreamWriter(stream, "UTF-8");
            Collection<JobSetting> jobSettings = AppDataManager.getInstance().getJobSettings(AppContextProvider.getInstance().getContext()).getJobs().values();
            Iterator iter = jobSettings.iterator();

            JobSetting each;
            // Scans until a job id matches. If the iterator runs out first, the method returns
            // with nothing written, and the finally block still closes the writer.
            do {
                if (!iter.hasNext()) {
                    return;
                }

                each = (JobSetting)iter.next();
            } while(!this.jobId.equals(each.getJobId()));

            jobSetting = each;
            // The print setting is read field by field without a null check, so every matching job
            // must carry one.
            pSetting = each.getPrintSetting();

            String jobName = jobSetting.getJobName();
            String layout = pSetting.getPrintLayout();
            String copies = pSetting.getPrintCopies();
            String format = pSetting.getPrintFormat();
            String sides = pSetting.getPrintSide();
            String jobType = pSetting.getPrintJobType();
            String userCode = pSetting.getPrintUserCode();
            String userId = pSetting.getPrintLockUserId();
            String password = pSetting.getPrintLockPassword();
            String paperSize = pSetting.getPrintPaperSize();

            // If both the lock user id and the password are empty, the job type is replaced with
            // the default.
            if("".equals(userId) && "".equals(password)){
                jobType = IntentExtras.JOB_TYPE_DEFAULT;
            }

            // A failed encryption is only logged; encryptedPassword then stays empty, so
            // uidpassword is sent empty.
            try{
                encryptedPassword = UserCodeHelper.encrypt(password, "CHANGEME");
            }catch(Exception e){
                Log.e("PrintGetJobAction", "Encrypt user password failed.");
            }

            // Only the scheme, the colon and the fixed path pieces go through URLEncoder; the host
            // name and job id are appended as they are. The result is one percent-encoded value,
            // e.g. http%3A%2F%2F + host + %3A58080 + the encoded jobs path + id + %2Ffile.
            String fileUrl = URLEncoder.encode(queryString, "UTF-8") + AppContextProvider.getInstance().getHostName()
                    + URLEncoder.encode(":", "UTF-8") + "58080"
                    + URLEncoder.encode("/widgets/3a836fa512cf31bf/jobs/", "UTF-8") + this.jobId
                    + URLEncoder.encode("/file", "UTF-8");
            // Only the file URL, the job name and the encrypted password are encoded. Layout,
            // copies, chromaticity, sides, job type, user code and user id are inserted as stored.
            byterangeString = "number_up=" + layout + "&copies=" + copies + "&chromaticity=" + format
                    + "&persistent=true&files_url=" + fileUrl + "&name="
                    + URLEncoder.encode(jobName, "UTF-8")
                    + "&finishings=NONE&toner_save=OFF" + "&sides=" + sides
                    + "&jobtype=" + jobType + "&usercode=" + userCode
                    + "&userid=" + userId + "&uidpassword="
                    + URLEncoder.encode(encryptedPassword);
            // The flag depends on the job name's extension, compared in lower case, so Report.PDF
            // qualifies.
            if(jobName.toLowerCase().endsWith(".pdf")){
                byterangeString += "&pdfdirectprint=1";
            }

            // paperSize always comes last, after the optional pdfdirectprint flag.
            w.write(byterangeString + "&paperSize=" + paperSize);
            w.flush();
        } finally {
            // Closing the writer also closes the stream passed in by the entity; a failure on
            // close is ignored.
            if (w != null) {
                try {
                    w.close();
                } catch (IOException ignored) {
                }
            }

        }
    }
}
