package com.velralio.rits.ps.app.ui;

import android.view.View;

/**
 * The back button saves the file name and leaves, as the back key does.
 */
class DefaultFileNameBackClickListener implements View.OnClickListener {

    final DefaultFileNameSetting activity;

    DefaultFileNameBackClickListener(DefaultFileNameSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveAndExit();
    }
}
