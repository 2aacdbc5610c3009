package com.velralio.rits.ps.app;

import android.view.View;

/**
 * Shows the next document of the list the viewer was opened from.
 */
class DownClickListener implements View.OnClickListener {

    final FileViewActivity activity;

    DownClickListener(FileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNeighbour(1);
    }

}
