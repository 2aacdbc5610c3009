package com.velralio.rits.ps.app.ui;

import android.view.View;

/**
 * Opens the current file in another app, then closes the menu dialog.
 */
class OpenByAppClickListener implements View.OnClickListener {

    final DocumentFileViewActivity activity;

    OpenByAppClickListener(DocumentFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openWithExternalViewer();
        if (null != activity.menuDialog) {
            activity.menuDialog.dismiss();
        }
    }
}
