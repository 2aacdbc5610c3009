/*
 * Closes the job menu when the menu key is pressed.
 */
package com.velralio.rits.ps.app.component;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissOnMenuKeyListener implements DialogInterface.OnKeyListener {
    final JobMenuDialog dialog;

    DismissOnMenuKeyListener(JobMenuDialog target) {
        this.dialog = target;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                this.dialog.dismiss();
            }
            // Returning false leaves every key, the menu key included, to the dialog's default
            // handling.
            return false;
        }
}
