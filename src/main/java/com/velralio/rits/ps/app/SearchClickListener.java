/*
 * Opens the file search screen on top of the file list whenever the header's search button is
 * pressed.
 */
package com.velralio.rits.ps.app;

import android.content.Intent;
import android.view.View;

import com.velralio.rits.ps.app.ui.SearchFileActivity;

/**
 * Opens the file search screen from the list header.
 */
class SearchClickListener implements View.OnClickListener {

    private final FileListActivity activity;

    SearchClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A plain intent with no extras, so the file list stays in the back stack.
        activity.startActivity(new Intent(activity, SearchFileActivity.class));
    }

}
