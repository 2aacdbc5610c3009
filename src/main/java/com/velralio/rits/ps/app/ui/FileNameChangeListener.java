package com.velralio.rits.ps.app.ui;

import android.preference.Preference;

/**
 * Accepts the scan file name entered in the preference; the summary follows through
 * ScanSettingActivity.onSharedPreferenceChanged.
 */
class FileNameChangeListener implements Preference.OnPreferenceChangeListener {

    final ScanSettingActivity activity;

    FileNameChangeListener(ScanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
