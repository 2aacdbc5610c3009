/*
 * Handles the job menu's delete button. It looks up the menu's job in the stored settings and, if
 * the job is there, asks for confirmation before anything is removed.
 */
package com.velralio.rits.ps.app.component;

import android.view.View;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.bean.JobSettingMap;

class DeleteClickListener implements View.OnClickListener {

    final JobMenuDialog dialog;

    DeleteClickListener(JobMenuDialog target) {
        this.dialog = target;
    }

    @Override
    public void onClick(View v) {
            JobSettingMap jobSettings = AppDataManager.getInstance().getJobSettings(this.dialog.getContext());
            if (jobSettings != null) {
                JobSetting job = jobSettings.getJob(this.dialog.jobName);
                if (job != null) {
                    // The listener keeps its own reference to the name string taken here, so the
                    // confirmation acts on this job name.
                    JobMenuDialog.DeleteJobListener listener = this.dialog.new DeleteJobListener(this.dialog.jobName);
                    this.dialog.showDeleteConfirmation(listener);
                } else {
                    // A missing job, or a missing settings map below, just closes the menu with no
                    // prompt.
                    this.dialog.cancel();
                }
            } else {
                this.dialog.cancel();
            }
        }
}
