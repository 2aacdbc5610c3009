/*
 * Settings screen built from the preference_setting resource, with a header menu button and a user
 * guide entry. Back asks for confirmation, and OK is handled by PreferenceExitListener.
 */
package com.velralio.rits.ps.app;

import android.app.AlertDialog;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;

/**
 * Settings: the service switch, and the screens for authentication, port, default file name,
 * scan settings and the user guide.
 */
public class MyPreferenceActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_main);
        addPreferencesFromResource(R.xml.preference_setting);
        // The key must match a preference defined in preference_setting.
        findPreference("user_guide").setOnPreferenceClickListener(new PreferenceActivityClickListener(this));
        findViewById(R.id.setting_head_menu).setOnClickListener(new PreferenceMenuClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.exist_msg);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.dialog_ok, new PreferenceExitListener(this));
            // A null listener only dismisses the dialog, and the screen stays open.
            builder.setNegativeButton(R.string.dialog_cancel, null);
            builder.create().show();
            // Consuming back stops the default finish of the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
