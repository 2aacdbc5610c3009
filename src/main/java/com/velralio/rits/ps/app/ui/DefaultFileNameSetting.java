/*
 * Screen for editing a default file name kept in the userId preference. onCreate loads the stored
 * value into the field, and the back key saves it through saveAndExit and returns to the settings
 * screen.
 */
package com.velralio.rits.ps.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.ui.util.InputFilterFactory;

public class DefaultFileNameSetting extends Activity {

    private EditText fileNameField;
    private Button backButton;
    
    private View.OnClickListener backClickListener = new DefaultFileNameBackClickListener(this);

    /**
     * Unlike the username screen, empty text is stored as it is, with no default put in its place.
     */
    final void saveAndExit() {
        String tempFileName = fileNameField.getText().toString();
        AppPreferenceStore.getInstance().setUserId(this, tempFileName);
        AppNavigator.showSettings(this);
        finish();
    }

    private void bindListeners() {
        // The filters come from InputFilterFactory with the argument 32 and are attached before
        // loadFileName fills the field.
        fileNameField.setFilters(InputFilterFactory.getInstance().createFilters(32));

        backButton.setOnClickListener(backClickListener);
        
    }

    private void loadFileName() {

        String printerAddress = AppPreferenceStore.getInstance().getUserId(this);       

        // A null stored value leaves the field empty.
        if (null != printerAddress) {
            fileNameField.setText(printerAddress);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {       
        super.onCreate(bundle);
        this.setContentView(R.layout.preference_default_file_name);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        fileNameField = (EditText) findViewById(R.id.default_filename_value);
        backButton = (Button) findViewById(R.id.default_filename_back_btn);
        bindListeners();
        loadFileName();
    }

    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is consumed, so only saveAndExit decides how the screen closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveAndExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
