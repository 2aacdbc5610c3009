/*
 * Dialog button that exits from the preferences screen. It stops the services for that activity,
 * releases the navigator, calls its onDestroy directly, cancels the dialog and ends the process.
 */
package com.velralio.rits.ps.app;

import android.content.DialogInterface;

class PreferenceExitListener implements DialogInterface.OnClickListener {
    final MyPreferenceActivity preferenceActivity;

    PreferenceExitListener(MyPreferenceActivity mypreferenceactivity) {
        this.preferenceActivity = mypreferenceactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        AppDataManager.getInstance().stopServices(preferenceActivity);
        AppNavigator.getInstance().release();
        preferenceActivity.onDestroy();
        dialoginterface.cancel();
        // Ends the whole process with status 0, so nothing after this point runs.
        System.exit(0);
    }
}
