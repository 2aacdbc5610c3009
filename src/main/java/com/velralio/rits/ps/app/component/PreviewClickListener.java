/*
 * Handles the job menu's preview button. It finds the job in the stored settings and opens the
 * preview screen, passing the document name, its source type and the job name in a bundle.
 */
package com.velralio.rits.ps.app.component;

import android.os.Bundle;
import android.view.View;

import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.bean.IntentExtras;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.bean.JobSettingMap;

class PreviewClickListener implements View.OnClickListener {
    final JobMenuDialog dialog;

    PreviewClickListener(JobMenuDialog target) {
        this.dialog = target;
    }

    @Override
    public void onClick(View v) {
            JobSettingMap jobSettings = AppDataManager.getInstance().getJobSettings(this.dialog.getContext());
            if (jobSettings != null) {
                JobSetting job = jobSettings.getJob(this.dialog.jobName);
                if (job != null) {
                    
                    Bundle bundle = new Bundle();
                    bundle.putString("fileListSelectFileName", job.getDocumentName());
                    bundle.putInt(IntentExtras.sourceType, job.getJobDocumentSource());
                    bundle.putString("previewJobName", dialog.jobName);
                    AppNavigator.openPreview(dialog.getContext(), bundle);
                    
                }
            }
            // The menu closes whether or not the job was found, so a missing job just dismisses it
            // without opening anything.
            this.dialog.cancel();            
        }
}
