package com.velralio.rits.ps.app;

import android.view.View;

import com.velralio.rits.ps.app.menu.HorizontalMenuActivity;

/**
 * Selects index 0 of the static HorizontalMenuActivity.menuView; the stored activity is not used.
 */
class PreferenceMenuClickListener implements View.OnClickListener {
    final MyPreferenceActivity preferenceActivity;

    PreferenceMenuClickListener(MyPreferenceActivity mypreferenceactivity) {
        this.preferenceActivity = mypreferenceactivity;
    }

    @Override
    public void onClick(View view) {
        HorizontalMenuActivity.menuView.select(0);
    }
}
