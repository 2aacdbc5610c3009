/*
 * Handles the job menu's print-setting button. It looks up the job, builds a bundle describing the
 * document, and opens the print-setting screen in view mode 2; the menu then closes in every case.
 * Jobs whose name ends in .pdf also carry PDF details. These come from PrintSettingActivity's
 * saved launch extras when those exist, or else from opening the file with the PDF helper.
 */
package com.velralio.rits.ps.app.component;

import android.os.Bundle;
import android.view.View;

import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.bean.IntentExtras;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.bean.JobSettingMap;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.ui.PrintSettingActivity;

import java.io.File;

class PrintSettingClickListener implements View.OnClickListener {
    final JobMenuDialog dialog;

    PrintSettingClickListener(JobMenuDialog target) {
        this.dialog = target;
    }

    @Override
    public void onClick(View v) {
            JobSettingMap jobSettings = AppDataManager.getInstance().getJobSettings(this.dialog.getContext());
            if (jobSettings != null) {
                JobSetting job = jobSettings.getJob(this.dialog.jobName);
                if (job != null) {
                    Bundle bundle = new Bundle();

                    if (this.dialog.jobName.endsWith(".pdf")) {
                        if (PrintSettingActivity.getLaunchExtras() != null) {
                            // The saved extras replace the empty bundle, and the keys below are
                            // added to them.
                            bundle = PrintSettingActivity.getLaunchExtras();
                        } else {
                            String strdocPath = FileUtils.getDocumentDirectory() + File.separator + this.dialog.jobName;
                            // Drops the last 19 characters of the job path and appends .pdf. For
                            // example, a 30-character path keeps its first 11 characters.
                            String pdfpath = strdocPath.substring(0, strdocPath.length() - 19) + ".pdf";
                            com.shockwave.pdfium.PdfiumHelper.getInstance().open(pdfpath, this.dialog.getContext());
                            boolean ispdf = false;
                            boolean island = false;
                            int pageCount = com.shockwave.pdfium.PdfiumHelper.getPageCount();
                            if (pageCount > 0) {
                                ispdf = true;
                                island = com.shockwave.pdfium.PdfiumHelper.isLandscape();
                            }
                            // With no pages, landscape stays false and the page count is reported
                            // as 1, so the next screen never receives zero.
                            if (pageCount <= 0) {
                                pageCount = 1;
                            }
                            bundle.putBoolean("key_ispdf", ispdf);
                            bundle.putBoolean("key_island", island);
                            bundle.putInt("key_pagecount", pageCount);
                        }
                    }
                    bundle.putInt(IntentExtras.viewMode, 2);
                    bundle.putString(IntentExtras.fileName, job.getDocumentName());
                    bundle.putInt(IntentExtras.sourceType, job.getJobDocumentSource());
                    bundle.putString(IntentExtras.jobName, dialog.jobName);
                    String filename = FileUtils.getDocumentType(job.getDocumentName());
                    bundle.putString("msofficetype", filename);
                    // Only DOC, PPT and EXCEL types mark the job as an Office document. Every
                    // other type sets the flag to false.
                    if (filename.equals("DOC") || filename.equals("PPT") || filename.equals("EXCEL")) {
                        bundle.putBoolean("msoffice", true);
                    } else {
                        bundle.putBoolean("msoffice", false);
                    }
                    AppNavigator.openPrintSetting(dialog.getContext(), bundle);

                }
            }
            this.dialog.cancel();
        }
}
