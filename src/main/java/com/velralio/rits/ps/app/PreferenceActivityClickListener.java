/*
 * Sends every preference click to AppNavigator.handlePreferenceClick with the held activity and
 * returns true, which tells Android the click was handled.
 */
package com.velralio.rits.ps.app;

import android.preference.Preference;

class PreferenceActivityClickListener implements Preference.OnPreferenceClickListener {

    private final MyPreferenceActivity activity;

    PreferenceActivityClickListener(MyPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AppNavigator.handlePreferenceClick(activity);
        return true;
    }

}
