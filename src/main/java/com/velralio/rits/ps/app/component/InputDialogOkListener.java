/*
 * OK-button handler that passes control to the copy-setting dialog's confirm method.
 */
package com.velralio.rits.ps.app.component;

import android.view.View;

class InputDialogOkListener implements View.OnClickListener {
    final CopySettingDialog dialog;

    InputDialogOkListener(CopySettingDialog target) {
        this.dialog = target;
    }

    @Override
    public void onClick(View v) {
        dialog.confirm();
    }
}
