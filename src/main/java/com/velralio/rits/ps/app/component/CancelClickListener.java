/*
 * Negative-button handler for the delete confirmation. It cancels only the confirmation alert,
 * which leaves the job menu open.
 */
package com.velralio.rits.ps.app.component;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final JobMenuDialog dialog;

    CancelClickListener(JobMenuDialog target) {
        this.dialog = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
