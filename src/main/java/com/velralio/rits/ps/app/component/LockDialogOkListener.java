/*
 * Click listener that calls the dialog's confirm, so the button goes through the same validation
 * as the hardware back key.
 */
package com.velralio.rits.ps.app.component;

import android.view.View;

/** 对话框返回按钮的监听，点击时确认输入 **/
class LockDialogOkListener implements View.OnClickListener {
    final LockUserDialog dialog;

    LockDialogOkListener(LockUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirm();
    }
}
