package com.velralio.rits.ps.app.ui;

import android.view.View;

/**
 * Saves the current photo into the Pictures album, then closes the menu dialog.
 */
class SaveAsClickListener implements View.OnClickListener {

    final DocumentFileViewActivity activity;

    SaveAsClickListener(DocumentFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.createLoadCallback();
        if (null != activity.menuDialog) {
            activity.menuDialog.dismiss();
        }
    }
}
