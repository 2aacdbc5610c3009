package com.velralio.rits.ps.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the viewer opened for another app when the home key closes the system dialogs.
 */
class SystemDialogReceiver extends BroadcastReceiver {

    final OtherAppFileViewActivity activity;

    SystemDialogReceiver(OtherAppFileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            activity.finish();
        }
    }
}
