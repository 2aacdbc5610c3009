/*
 * Screen for editing a username, a password and a checkbox, backed by AppPreferenceStore. onCreate
 * finds the views, binds the listener fields and loads the stored values, and onResume loads them
 * again. onPause writes the text fields back through saveInput. The back key goes through
 * saveAndExit, which also saves, may start HttpAccessMFPService with the current device IPs, and
 * returns to the settings screen. Subclasses reuse the views through the protected fields.
 */
package com.velralio.rits.ps.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.bean.FileSource;
import com.velralio.rits.ps.app.bean.MfdDevice;
import com.velralio.rits.ps.app.component.AuthPatternLock;
import com.velralio.rits.ps.app.search.HttpAccessMFPService;
import com.velralio.rits.ps.app.ui.util.InputFilterFactory;

import java.util.ArrayList;

public class AuthenticationSetting extends Activity  {
    protected EditText usernameField;
    protected EditText passwordField;
    CheckBox passwordCheckBox;
    protected Button backButton;
    private RelativeLayout passwordLayout;
    protected AuthPatternLock patternLock;
    
    /**
     * These listener objects are created together with the instance, before onCreate runs, and are
     * attached only in bindListeners once the views exist.
     */
    private CompoundButton.OnCheckedChangeListener passwordCheckListener = new AuthPasswordCheckListener(this);
    private View.OnClickListener layoutClickListener = new AuthPasswordLayoutClickListener(this);
    private View.OnClickListener backClickListener = new AuthBackClickListener(this);

    /**
     * Must run after the findViewById calls in onCreate; a view that was not found would throw
     * NullPointerException here.
     */
    private void bindListeners() {       

        usernameField.setFilters(InputFilterFactory.getInstance().createFilters(20));      

        passwordCheckBox.setOnCheckedChangeListener(passwordCheckListener);
        passwordLayout.setOnClickListener(layoutClickListener);
        backButton.setOnClickListener(backClickListener);
    }

    /**
     * Runs from both onCreate and onResume. Because onPause saved the text first, the round trip
     * normally restores what was typed. A null stored string leaves its field unchanged.
     */
    private void loadSettings() {       

        String username = AppPreferenceStore.getInstance().getDeviceName(this);
        String password = AppPreferenceStore.getInstance().getHostName(this);      

        if (null != username) {
            usernameField.setText(username);
        }

        if (null != password) {
            passwordField.setText(password);
        }

        Boolean passwordCheck = AppPreferenceStore.getInstance().isEnabledD(this);
        passwordCheckBox.setChecked(passwordCheck);
        updatePatternLock();
    }

    /**
     * Shows the lock image only when a server URL is stored and non-empty; without a pattern_lock
     * view in the layout it does nothing.
     */
    private void updatePatternLock(){
        if(null == patternLock){
            return;
        }
        
        String serverURL = AppPreferenceStore.getInstance().getServerUrl(this);
        if(null!=serverURL&&0!=serverURL.length()){
            patternLock.showLockImage(true);
        }else{
            patternLock.showLockImage(false);
        }
    }

    /**
     * Example: a blank username field is stored as FileSource.DEFAULT_USER_NAME, while a blank
     * password is stored as an empty string.
     */
    protected void saveAndExit() {
		String tempUsername = usernameField.getText().toString();
		if (0 == tempUsername.length()) {
			tempUsername = FileSource.DEFAULT_USER_NAME;
		}
		AppPreferenceStore.getInstance().setDeviceName(this, tempUsername);
		AppPreferenceStore.getInstance().setHostName(this, passwordField.getText().toString());

		// Only with the isFlagM preference set and at least one known device is
		// HttpAccessMFPService started. It receives every device IP in an ArrayList extra under
		// AddressIntent, together with the service action.
		if (AppPreferenceStore.getInstance().isFlagM(this)) {
			Log.i("AuthenticationSetting", "update auth--- start HttpAccessMFPService");
			if (AppDataManager.getInstance().getDeviceList() != null && null != AppDataManager.getInstance().getDeviceList().getDevices()
					&& AppDataManager.getInstance().getDeviceList().getDevices().size() > 0) {
				Intent intent = new Intent(this, HttpAccessMFPService.class);
				Bundle intentBundle = new Bundle();
				ArrayList<String> addressTemp = new ArrayList<String>();
				for (MfdDevice item : AppDataManager.getInstance().getDeviceList().getDevices()) {
					addressTemp.add(item.getIpAddress());
				}
				intentBundle.putStringArrayList("AddressIntent", addressTemp);
				intent.putExtras(intentBundle);
				intent.setAction("com.velralio.rits.ps.app.search.service.access.mfp");
				this.startService(intent);
			}
		}

		// Navigation happens on every path after saving; finishing also leads to onPause, which
		// stores the same fields again through saveInput.
		AppNavigator.showSettings(this);
		finish();
	}
    /**
     * Same storing steps as saveAndExit, without starting the service or navigating, so pausing
     * never leaves the screen.
     */
    protected void saveInput() {
		String tempUsername = usernameField.getText().toString();
		if (0 == tempUsername.length()) {
			tempUsername = FileSource.DEFAULT_USER_NAME;
		}
		AppPreferenceStore.getInstance().setDeviceName(this, tempUsername);
		AppPreferenceStore.getInstance().setHostName(this, passwordField.getText().toString());

	}
    @Override
    protected void onCreate(Bundle bundle) {    	
    	System.out.println("----onCreate");
        super.onCreate(bundle);
        this.setContentView(R.layout.preference_auth);
        // Keeps the soft keyboard hidden when the screen opens, so it does not cover the form
        // until a field is touched.
        this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        usernameField = (EditText) findViewById(R.id.auth_username_value);
        passwordField = (EditText) findViewById(R.id.auth_password_value);
        passwordLayout = (RelativeLayout) findViewById(R.id.auth_password4Auth_layout);
        passwordCheckBox = (CheckBox) findViewById(R.id.auth_password4Auth_value);
        patternLock = (AuthPatternLock) findViewById(R.id.pattern_lock);
        backButton = (Button) findViewById(R.id.auth_back_btn);
       
        // Listeners are bound before loadSettings, so setChecked there already reaches
        // passwordCheckListener when the state changes.
        bindListeners();
        loadSettings();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not also finish the
        // activity; saveAndExit, possibly a subclass override, decides where to go.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndExit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveInput();
    }

	@Override
	protected void onResume() {
	    Log.d("AuthenticationSetting", "onResume");
		super.onResume();
		loadSettings();
	}


}
