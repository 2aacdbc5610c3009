/*
 * Click handler that builds a JobSetting from the state of a PrintSettingActivity and commits it.
 * It fills in the activity's jobId if there is none, then sets the job fields and the collected
 * print settings. Non-Office jobs, and Office jobs whose settings match the preview in view mode
 * 2, are saved through AppDataManager before the job list opens. Other Office jobs get a full file
 * path handed to loadOfficeFile instead. jobId and jobSetting are written back onto the activity,
 * so its later code sees them.
 */
package com.velralio.rits.ps.app.ui;

import android.util.Log;
import android.view.View;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.bean.PrintSetting;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.common.StringUtils;

import java.io.File;

class PrintSettingSaveListener
    implements android.view.View.OnClickListener
{

    final PrintSettingActivity activity;

    PrintSettingSaveListener(PrintSettingActivity printsettingactivity)
    {
        super();
        activity = printsettingactivity;
    }

    public void onClick(View view)
    {
        PrintSetting printSetting;
        // A missing jobId is derived once: source type 0 gets FileUtils.appendTimestamp on the
        // file path, any other type uses the path itself. The value stays on the activity for
        // later clicks.
        if (activity.jobId == null)
        {
            if (activity.sourceType == 0)
            {
                activity.jobId = FileUtils.appendTimestamp(activity.filePath);
            } else
            {
                activity.jobId = activity.filePath;
            }
        }
        Log.i("PrintSettingActivity", "save setting");
        // Each click replaces any earlier JobSetting. The id and creation time are set only when
        // the hash of jobId is non-null, while the name always gets the raw jobId.
        activity.jobSetting = new JobSetting();
        String sha1 = StringUtils.sha1(activity.jobId);
        if (sha1 != null)
        {
            activity.jobSetting.setJobId(sha1);
            activity.jobSetting.setJobCreateTime();
        }
        activity.jobSetting.setJobName(activity.jobId);
        activity.jobSetting.setDocumentName(activity.filePath);
        activity.jobSetting.setJobDocumentSource(activity.sourceType);
        activity.logMessage((new StringBuilder("documentName:")).append(activity.filePath).toString());
        // The check ignores case, so Report.PDF also copies the PDF flags and page count; other
        // files keep whatever JobSetting holds for them by default.
        if (activity.filePath.toLowerCase().endsWith(".pdf"))
        {
            activity.logMessage((new StringBuilder("isPDF:")).append(activity.isPdf).toString());
            activity.logMessage((new StringBuilder("isLandPDF:")).append(activity.isIsland).toString());
            activity.logMessage((new StringBuilder("pdf page count:")).append(activity.pageCount).toString());
            activity.jobSetting.setJobIsPdf(activity.isPdf);
            activity.jobSetting.setjobIsPdfLand(activity.isIsland);
            activity.jobSetting.setJobPageCount(activity.pageCount);
        }
        activity.jobSetting.setPrintSetting(activity.collectSettings());
        if (activity.isMsOffice)
        {
            String s;
            // In view mode 2, settings equal to the preview's skip reloading the Office file, and
            // the job is only updated.
            if (activity.viewMode == 2)
            {
                PrintSetting printSetting1 = activity.previewJobSetting.getPrintSetting();
                printSetting = activity.jobSetting.getPrintSetting();
                if (!activity.isSettingChanged(printSetting1, printSetting))
                {
                    AppDataManager.getInstance().updateJob(activity, activity.jobId, activity.jobSetting, activity.viewMode);
                    AppNavigator.showJobList(activity);
                    activity.finish();
                    return;
                }
                // Source type 1 files sit in the temp directory, all others in the document
                // directory; for example filePath a.docx becomes the chosen directory, the
                // separator, then a.docx.
                if (activity.sourceType == 1)
                {
                    StringBuilder stringbuilder = (new StringBuilder()).append(FileUtils.getTempDirectory());
                    char c = File.separatorChar;
                    s = stringbuilder.append(c).append(activity.filePath).toString();
                } else
                {
                    StringBuilder stringbuilder1 = (new StringBuilder()).append(FileUtils.getDocumentDirectory());
                    char c1 = File.separatorChar;
                    s = stringbuilder1.append(c1).append(activity.filePath).toString();
                }
            } else
            if (activity.sourceType == 1)
            {
                StringBuilder stringbuilder2 = (new StringBuilder()).append(FileUtils.getTempDirectory());
                char c2 = File.separatorChar;
                s = stringbuilder2.append(c2).append(activity.filePath).toString();
            } else
            {
                StringBuilder stringbuilder3 = (new StringBuilder()).append(FileUtils.getDocumentDirectory());
                char c3 = File.separatorChar;
                s = stringbuilder3.append(c3).append(activity.filePath).toString();
            }
            // loadOfficeFile takes over from here; unlike the other branches, this one neither
            // updates the job nor finishes the activity.
            activity.loadOfficeFile(s);
        } else
        {
            AppDataManager.getInstance().updateJob(activity, activity.jobId, activity.jobSetting, activity.viewMode);
            AppNavigator.showJobList(activity);
            activity.finish();
        }
    }
}
