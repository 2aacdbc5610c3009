/*
 * Click handler that launches the viewer from the photo activity and then closes that activity's
 * action dialog; a null dialog is simply skipped.
 */
package com.velralio.rits.ps.app.ui;

import android.view.View;

class PhotoFileViewDismissListener implements android.view.View.OnClickListener {

    final PhotoFileViewActivity activity;

    PhotoFileViewDismissListener(final PhotoFileViewActivity photofileviewactivity) {
        this.activity = photofileviewactivity;
    }
    public void onClick(final View view) {
       activity.launchViewer();
        if(null != activity.actionDialog)
        activity.actionDialog.dismiss();
        return;
    }

}
