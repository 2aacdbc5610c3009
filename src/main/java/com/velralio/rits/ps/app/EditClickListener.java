package com.velralio.rits.ps.app;

import android.view.View;

/**
 * The header's edit button switches between normal mode (0) and edit mode (1).
 */
class EditClickListener implements View.OnClickListener {

    private final FileListActivity activity;

    EditClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editMode = (activity.editMode == 1) ? 0 : 1;
        activity.updateEditMode();
    }

}
