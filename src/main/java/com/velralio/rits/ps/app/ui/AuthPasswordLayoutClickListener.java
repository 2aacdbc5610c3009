package com.velralio.rits.ps.app.ui;

import android.view.View;

/**
 * A tap anywhere on the row toggles the "password for authentication" check box.
 */
class AuthPasswordLayoutClickListener implements View.OnClickListener {

    final AuthenticationSetting activity;

    AuthPasswordLayoutClickListener(AuthenticationSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.passwordCheckBox.setChecked(!activity.passwordCheckBox.isChecked());
    }
}
