package com.velralio.rits.ps.app;

import android.view.View;

/**
 * Shows the previous document of the list the viewer was opened from.
 */
class UpClickListener implements View.OnClickListener {

    final FileViewActivity activity;

    UpClickListener(FileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNeighbour(-1);
    }

}
