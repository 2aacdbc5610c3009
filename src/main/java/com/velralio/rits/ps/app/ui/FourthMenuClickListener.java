package com.velralio.rits.ps.app.ui;

import android.view.View;

/**
 * The fourth menu item: prints the current file (opens the print settings).
 */
class FourthMenuClickListener implements View.OnClickListener {

    final DocumentFileViewActivity activity;

    FourthMenuClickListener(DocumentFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.launchViewer();
    }
}
