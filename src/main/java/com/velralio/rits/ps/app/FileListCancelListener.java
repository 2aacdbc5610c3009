/*
 * Handles a click from any button by cancelling the dialog, and does nothing else with the
 * activity or the button.
 */
package com.velralio.rits.ps.app;

import android.content.DialogInterface;

class FileListCancelListener implements DialogInterface.OnClickListener {

    private final FileListActivity activity;

    FileListCancelListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
