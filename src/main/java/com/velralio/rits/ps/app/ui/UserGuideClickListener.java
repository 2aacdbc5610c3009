/*
 * Preference click handler that navigates through AppNavigator with extras holding type 0, then
 * finishes the given UserGuideActivity; returning true marks the click handled.
 */
package com.velralio.rits.ps.app.ui;

import android.os.Bundle;
import android.preference.Preference;

import com.velralio.rits.ps.app.AppNavigator;

/**
 * @des 点击这个项时以 type=0 跳转，并关闭当前页面
 */
class UserGuideClickListener implements Preference.OnPreferenceClickListener {
    final UserGuideActivity activity;

    UserGuideClickListener(final UserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {

        final Bundle extras = new Bundle();
        extras.putInt("type", 0);
        AppNavigator.navigateTo(activity, extras);
        activity.finish();
        return true;
    }
}
