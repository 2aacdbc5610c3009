package com.velralio.rits.ps.app.ui;

import android.view.View;

import com.velralio.rits.ps.app.AppNavigator;

/**
 * The back button of the document viewer and of the scan settings: it leaves the screen the same
 * way as the back key.
 */
class BackButtonClickListener implements View.OnClickListener {

    final DocumentFileViewActivity viewActivity;
    final ScanSettingActivity settingActivity;

    BackButtonClickListener(DocumentFileViewActivity activity) {
        this.viewActivity = activity;
        this.settingActivity = null;
    }

    BackButtonClickListener(ScanSettingActivity activity) {
        this.viewActivity = null;
        this.settingActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (viewActivity != null) {
            if (viewActivity.previewType == 1) {
                AppNavigator.goToSearchFileList(viewActivity);
            } else {
                AppNavigator.showMyDocuments(viewActivity);
            }
            viewActivity.finish();
        } else {
            AppNavigator.closeActivity(settingActivity);
            settingActivity.finish();
        }
    }
}
