/*
 * Dialog button listener that only cancels the dialog it was clicked in. The stored activity and
 * the button index go unused.
 */
package com.velralio.rits.ps.app;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final MachineListActivity activity;

    CancelDialogListener(MachineListActivity machinelistactivity) {
        this.activity = machinelistactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
