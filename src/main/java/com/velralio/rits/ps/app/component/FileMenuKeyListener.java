/*
 * Closes the file menu dialog on the menu key. Returning false still lets the dialog handle every
 * key, that one included, as usual.
 */
package com.velralio.rits.ps.app.component;

import android.content.DialogInterface;
import android.view.KeyEvent;

class FileMenuKeyListener implements DialogInterface.OnKeyListener {
    final FileMenuDialog dialog;

    FileMenuKeyListener(FileMenuDialog target) {
        this.dialog = target;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            this.dialog.dismiss();
        }
        return false;
    }

}
