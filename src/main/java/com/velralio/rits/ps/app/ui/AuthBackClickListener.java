package com.velralio.rits.ps.app.ui;

import android.view.View;

/**
 * The back button saves the input and leaves, as the back key does.
 */
class AuthBackClickListener implements View.OnClickListener {

    final AuthenticationSetting activity;

    AuthBackClickListener(AuthenticationSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveAndExit();
    }
}
