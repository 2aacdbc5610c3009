/*
 * Dialog button that exits the app. It stops the services for the activity, releases the
 * navigator, calls the activity's onDestroy directly, cancels the dialog and ends the process.
 */
package com.velralio.rits.ps.app;

import android.content.DialogInterface;

class MachineListExitListener implements DialogInterface.OnClickListener {
    final MachineListActivity activity;

    MachineListExitListener(MachineListActivity machinelistactivity) {
        this.activity = machinelistactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        AppDataManager.getInstance().stopServices(activity);
        AppNavigator.getInstance().release();
        activity.onDestroy();
        dialoginterface.cancel();
        // Ends the whole process with status 0, so nothing after this point runs.
        System.exit(0);
    }
}
