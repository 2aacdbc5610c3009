package com.velralio.rits.ps.app;

import android.view.View;

import com.velralio.rits.ps.app.menu.HorizontalMenuActivity;

/**
 * Slides the static HorizontalMenuActivity.menuView to page 0, the menu column; the stored
 * activity is not used.
 */
class PreferenceMenuClickListener implements View.OnClickListener {
    final MyPreferenceActivity preferenceActivity;

    PreferenceMenuClickListener(MyPreferenceActivity mypreferenceactivity) {
        this.preferenceActivity = mypreferenceactivity;
    }

    @Override
    public void onClick(View view) {
        HorizontalMenuActivity.menuView.snapToPage(0);
    }
}
