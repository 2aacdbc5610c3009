/*
 * Serves as two listeners. A click on the view opens a password-masked input prefilled with the
 * value AppPreferenceStore returns from getServerUrl. The dialog's OK button writes the entry back
 * through setServerUrl and updates the owner's lock image.
 */
package com.velralio.rits.ps.app.component;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.R;

/**
 * Asks for the passcode behind the pattern lock and stores it; the lock image shows while one is
 * set, and an empty entry clears it.
 */
class PatternLockListener implements View.OnClickListener, DialogInterface.OnClickListener {

    final AuthPatternLock owner;
    /**
     * Replaced on each view click; the OK handler reads the input of the latest dialog.
     */
    private EditText codeInput = null;

    PatternLockListener(AuthPatternLock target) {
        this.owner = target;
    }

    @Override
    public void onClick(View v) {
        codeInput = new EditText(owner.context);
        codeInput.setSingleLine();
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        codeInput.setText(AppPreferenceStore.getInstance().getServerUrl(owner.context));
        // OK routes to this object's dialog onClick; Cancel has no listener and just closes the
        // dialog.
        new AlertDialog.Builder(owner.context)
                .setTitle(R.string.auth_pattern_lock_label)
                .setView(codeInput)
                .setPositiveButton(R.string.dialog_ok, this)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String passcode = codeInput.getText().toString();
        AppPreferenceStore.getInstance().setServerUrl(owner.context, passcode);
        owner.showLockImage(passcode.length() > 0);
    }
}
