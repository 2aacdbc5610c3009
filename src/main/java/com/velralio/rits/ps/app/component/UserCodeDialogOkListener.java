/*
 * Passes the code field's text, unvalidated and possibly empty, to the dialog's listener and then
 * cancels the dialog; the listener must already be set.
 */
package com.velralio.rits.ps.app.component;

import android.view.View;

/**
 * 监听对话框的确认按钮，并将用户输入的编码交给监听器
 * 
 */
class UserCodeDialogOkListener implements View.OnClickListener {
    final UserCodeDialog dialog;

    UserCodeDialogOkListener(UserCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 应用设置
        dialog.listener.onCodeEntered(dialog.codeEdit.getText().toString());
        dialog.cancel();
    }
}
