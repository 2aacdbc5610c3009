/*
 * Receives the code from UserCodeDialog and stores it on the user-code setting reached through the
 * click listener that opened the dialog.
 */
package com.velralio.rits.ps.app.component;

class UserCodeInputListener implements UserCodeDialog.UserCodeListener {
    final PrintSettingUserCodeClickListener outer;

    UserCodeInputListener(PrintSettingUserCodeClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onCodeEntered(String userCode) {
        outer.userCodeSetting.setUserCode(userCode);
    }

}
