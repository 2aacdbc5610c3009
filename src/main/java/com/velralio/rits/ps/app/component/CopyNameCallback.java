/*
 * Passes the message from the copy-count dialog on to the copy screen that opened it, by way of
 * the owning click listener.
 */
package com.velralio.rits.ps.app.component;

class CopyNameCallback implements CopySettingDialog.CopyCountListener {

    final ShowNameDialogListener owner;

    CopyNameCallback(ShowNameDialogListener target) {
        this.owner = target;
    }

    @Override
    public void onCopyCount(String message) {
        owner.copyScreen.onCopyCount(message);
    }
}
