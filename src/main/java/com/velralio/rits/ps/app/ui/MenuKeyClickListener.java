package com.velralio.rits.ps.app.ui;

import android.view.View;

/**
 * Shows the file menu dialog, as the menu key does.
 */
class MenuKeyClickListener implements View.OnClickListener {

    final DocumentFileViewActivity activity;

    MenuKeyClickListener(DocumentFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.isReady();
    }
}
