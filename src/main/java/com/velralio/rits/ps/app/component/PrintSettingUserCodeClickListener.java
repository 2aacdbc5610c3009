/*
 * On each click, opens a new UserCodeDialog prefilled with the setting's userCode; the entered
 * code is written back through UserCodeInputListener.
 */
package com.velralio.rits.ps.app.component;

import android.view.View;

class PrintSettingUserCodeClickListener implements View.OnClickListener {
    final PrintSettingUserCode userCodeSetting;

    PrintSettingUserCodeClickListener(PrintSettingUserCode userCodeSetting) {
        this.userCodeSetting = userCodeSetting;
    }

    @Override
    public void onClick(View v) {
        UserCodeDialog dlg = new UserCodeDialog(userCodeSetting.getContext(), userCodeSetting.userCode);
        dlg.setListener(new UserCodeInputListener(this));
        dlg.show();
    }
}
