package com.velralio.rits.ps.app.ui;

import android.widget.CompoundButton;

import com.velralio.rits.ps.app.AppPreferenceStore;

/**
 * Stores the "password for authentication" check box as soon as it changes.
 */
class AuthPasswordCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AuthenticationSetting activity;

    AuthPasswordCheckListener(AuthenticationSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferenceStore.getInstance().setFeatureEnabled(activity, isChecked);
    }
}
