package com.velralio.rits.ps.app.ui;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.velralio.rits.ps.app.R;

/**
 * User guide: one entry per task; tapping one goes back to the main menu.
 */
public class UserGuideActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_user_guide);
        PreferenceScreen screen = getPreferenceScreen();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            screen.getPreference(i).setOnPreferenceClickListener(new UserGuideClickListener(this));
        }
    }
}
