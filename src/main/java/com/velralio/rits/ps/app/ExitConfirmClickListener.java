/*
 * On confirmation, stops services through AppDataManager, releases AppNavigator, calls the
 * activity's onDestroy directly, cancels the dialog and then ends the whole process with
 * System.exit.
 */
package com.velralio.rits.ps.app;

import android.content.DialogInterface;

class ExitConfirmClickListener implements DialogInterface.OnClickListener {

    private final PrintJobListActivity activity;

    ExitConfirmClickListener(PrintJobListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppDataManager.getInstance().stopServices(activity);
        AppNavigator.getInstance().release();
        activity.onDestroy();
        dialog.cancel();
        System.exit(0);
    }

}
