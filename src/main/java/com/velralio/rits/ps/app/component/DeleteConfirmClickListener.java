/*
 * Positive-button handler for the delete confirmation. It runs the wrapped delete action first,
 * then closes both the confirmation alert and the job menu behind it.
 */
package com.velralio.rits.ps.app.component;

import android.content.DialogInterface;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final JobMenuDialog dialog;
    final DialogInterface.OnClickListener wrappedListener;

    DeleteConfirmClickListener(JobMenuDialog target, DialogInterface.OnClickListener listener) {
        this.dialog = target;
        this.wrappedListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        wrappedListener.onClick(dialogInterface, which);
        dialogInterface.cancel();
        dialog.cancel();
    }
}
