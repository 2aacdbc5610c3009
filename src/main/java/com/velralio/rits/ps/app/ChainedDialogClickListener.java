/*
 * Forwards the click to the wrapped listener first and only then cancels the dialog, so the
 * wrapped code runs while the dialog is still open and the dialog closes afterwards for any
 * button.
 */
package com.velralio.rits.ps.app;

import android.content.DialogInterface;

class ChainedDialogClickListener implements DialogInterface.OnClickListener {

    private final FileListActivity activity;

    private final DialogInterface.OnClickListener listener;

    ChainedDialogClickListener(FileListActivity activity, DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.listener.onClick(dialog, whichButton);
        dialog.cancel();
    }
}
