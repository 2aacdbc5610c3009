/*
 * On each click, opens a new LockUserDialog seeded with the setting's lockUserItem, whose result
 * goes to a DialogItemChosenAdapter holding this listener.
 */
package com.velralio.rits.ps.app.component;

import android.view.View;

class PrintSettingTypeClickListener implements View.OnClickListener {
    final PrintSettingType settingType;

    PrintSettingTypeClickListener(PrintSettingType settingType) {
        this.settingType = settingType;
    }

    @Override
    public void onClick(View v) {
        LockUserDialog dialog = new LockUserDialog(settingType.getContext(), settingType.lockUserItem);
        dialog.setListener(new DialogItemChosenAdapter(this));
        dialog.show();
    }
}
