/*
 * Scan settings screen built from a preference XML and shown inside a custom layout with a back
 * button. onCreate loads the preferences, registers the activity as a shared-preference listener
 * and calls initViews, which also reruns on every configuration change to rebuild the layout. The
 * file-name preference starts with the account name from AppPreferenceStore as its summary. Later
 * changes to that key replace the summary with the stored value.
 */
package com.velralio.rits.ps.app.ui;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.bean.FileSource;
import com.velralio.rits.ps.app.bean.PreferenceKeys;
import com.velralio.rits.ps.app.ui.util.InputFilterFactory;

public class ScanSettingActivity extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    private ViewGroup contentView;
    SharedPreferences preferences = null;
    private Button backButton;
    private Preference checkPrefOne;
    private CheckBoxPreference checkPrefTwo;
    EditTextPreference fileNamePref;

    private void setupListeners() {
        // The edit field is limited to one line, with filters created for a length of 32.
        final EditText editText = fileNamePref.getEditText();
        editText.setSingleLine();
        editText.setFilters(InputFilterFactory.getInstance()
                .createLengthFilters(32));
        fileNamePref.setOnPreferenceChangeListener(fileNameChangeListener);
        backButton.setOnClickListener(backClickListener);
    }

    private void initViews() {
        final ListView listView = getListView();
        listView.setDividerHeight(0);
        ((ViewGroup) listView.getParent()).removeView(listView);
        contentView = (ViewGroup) getLayoutInflater().inflate(
                R.layout.scan_setting, null);
        ((ViewGroup) contentView.findViewById(R.id.scan_setting_content))
                .addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(contentView);
        backButton = (Button) findViewById(R.id.scan_setting_back_btn);
        // These lookups need addPreferencesFromResource to have run, which onCreate does before
        // calling initViews.
        fileNamePref = (EditTextPreference) findPreference(PreferenceKeys.KEY_FILE_NAME);
        checkPrefOne = (CheckBoxPreference) findPreference(PreferenceKeys.KEY_CHECK_ONE);
        checkPrefTwo = (CheckBoxPreference) findPreference(PreferenceKeys.KEY_CHECK_TWO);
        updateFileNameSummary();
        setupListeners();
    }

    private void updateFileNameSummary() {
        // The summary starts from the stored account name, not from the file-name key that
        // onSharedPreferenceChanged reads.
        final String fileName = AppPreferenceStore.getInstance().getAccountName(this);
        Log.i("ScanSettingActivity", "fileName = " + fileName);
        fileNamePref.setSummary(fileName);
    }

    private Preference.OnPreferenceChangeListener fileNameChangeListener = new FileNameChangeListener(
            this);

    private View.OnClickListener backClickListener = new BackButtonClickListener(
            this);

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout and lookups on each configuration change and binds the listeners to
        // the new back button.
        initViews();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preference_scan_func);
        preferences = getPreferenceScreen().getSharedPreferences();
        // Registered once here; changes to any key arrive in onSharedPreferenceChanged.
        preferences.registerOnSharedPreferenceChangeListener(this);
        initViews();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always closes through the navigator and finishes, consuming the key.
            AppNavigator.closeActivity(this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSharedPreferenceChanged(
            final SharedPreferences sharedPreferences, final String key) {
        Log.i("ScanSettingActivity", "preference changed");
        // Only the file-name key updates the summary, falling back to FileSource.DEFAULT_FILE_NAME
        // when no value is stored.
        if (key.equals(PreferenceKeys.KEY_FILE_NAME)) {
            final String summ = sharedPreferences.getString(
                    PreferenceKeys.KEY_FILE_NAME,
                    FileSource.DEFAULT_FILE_NAME);
            fileNamePref.setSummary(summ);
        }
    }
}
