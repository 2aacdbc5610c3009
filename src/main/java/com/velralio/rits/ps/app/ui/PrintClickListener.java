package com.velralio.rits.ps.app.ui;

import android.view.View;

/**
 * Prints the current file (opens the print settings), then closes the menu dialog.
 */
class PrintClickListener implements View.OnClickListener {

    final DocumentFileViewActivity activity;

    PrintClickListener(DocumentFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.launchViewer();
        if (null != activity.menuDialog) {
            activity.menuDialog.dismiss();
        }
    }
}
