package com.velralio.rits.ps.app.ui;

import android.view.View;

/**
 * Sends the current file by e-mail, then closes the menu dialog.
 */
class SendByEmailClickListener implements View.OnClickListener {

    final DocumentFileViewActivity activity;

    SendByEmailClickListener(DocumentFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.releaseViews();
        if (null != activity.menuDialog) {
            activity.menuDialog.dismiss();
        }
    }
}
