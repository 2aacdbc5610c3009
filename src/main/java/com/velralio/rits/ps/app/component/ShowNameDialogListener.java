/*
 * Opens a new copy-setting dialog seeded with the screen's current copy count. The chosen value
 * comes back through CopyNameCallback to the same screen.
 */
package com.velralio.rits.ps.app.component;

import android.view.View;

class ShowNameDialogListener implements View.OnClickListener {
    final PrintSettingCopy copyScreen;

    ShowNameDialogListener(PrintSettingCopy target) {
        this.copyScreen = target;
    }

    @Override
    public void onClick(View v) {

        CopySettingDialog meetingNameDialog = new CopySettingDialog(copyScreen.getContext(), copyScreen.copyCount);
        meetingNameDialog.setListener(new CopyNameCallback(this));
        meetingNameDialog.show();
    }
}
