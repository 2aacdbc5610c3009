/*
 * Variant of the authentication screen that saves the same two text fields but returns to the
 * documents list instead of the settings screen, and shows the documents title on the back button.
 * Its saveAndExit never starts HttpAccessMFPService.
 */
package com.velralio.rits.ps.app.ui;

import android.view.KeyEvent;

import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.bean.FileSource;

public class AuthenticationSettingStart extends AuthenticationSetting {

    @Override
    protected void saveAndExit() {
        String tempUsername = usernameField.getText().toString();
        if (0 == tempUsername.length()) {
            tempUsername = FileSource.DEFAULT_USER_NAME;
        }
        AppPreferenceStore.getInstance().setDeviceName(this, tempUsername);
        AppPreferenceStore.getInstance().setHostName(this, passwordField.getText().toString());
        AppNavigator.showMyDocuments(this);
        finish();
    }
    @Override
    protected void onCreate(android.os.Bundle bundle) {
        super.onCreate(bundle);

        // Runs after super.onCreate has found backButton, so the field is already set here.
        backButton.setText(R.string.my_documents_title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            saveAndExit();
            return true;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }
}
