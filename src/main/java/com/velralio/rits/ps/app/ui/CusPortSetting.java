/*
 * Screen for choosing a port, kept through the printer-address preference, plus a use-default
 * checkbox kept as the notify flag. onCreate finds the views, binds the listeners and loads both
 * stored values. The back key calls savePort, which validates the text. On a failure it shows an
 * error toast and stays; otherwise it stores both values and returns to the settings screen. Only
 * one toast is kept at a time.
 */
package com.velralio.rits.ps.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.R;

public class CusPortSetting extends Activity {

    //popup toast
    private Toast toast = null;

    private Button backButton;
    EditText portField;
    CheckBox useDefaultCheckBox;
    private RelativeLayout portSwitchLayout;

    private View.OnClickListener layoutClickListener = new CusPortLayoutClickListener(this);
    private CompoundButton.OnCheckedChangeListener checkedListener =new CusPortCheckListener(this);
    private View.OnClickListener backClickListener = new CusPortBackClickListener(this);

    private void bindListeners() {       
        useDefaultCheckBox.setOnCheckedChangeListener(checkedListener);       
        portSwitchLayout.setOnClickListener(layoutClickListener);       

        backButton.setOnClickListener(backClickListener);
        
    }

    /**
     * While the default checkbox is ticked, the port field is disabled and takes no touch focus;
     * clearing focus keeps the keyboard from opening on it.
     */
    private void loadPort() {

        String printerAddress = AppPreferenceStore.getInstance().getPrinterAddress(this);
        boolean isDefaultPort = AppPreferenceStore.getInstance().isNotifyEnabled(this);       

        if (null != portField) {
            portField.setText(printerAddress);
        }
        useDefaultCheckBox.setChecked(isDefaultPort);
        portField.setText(printerAddress);
        portField.setEnabled(!isDefaultPort);
        portField.setFocusableInTouchMode(!isDefaultPort);
        portField.clearFocus();
    }

    /**
     * Checks run in order: empty text, then the range 1024 to 65535 inclusive. Either failure
     * shows setting_port_invalid and returns without saving or leaving. Example: 80 and 70000 are
     * rejected, 1024 and 65535 pass.
     */
    final void savePort() {
        String portString = portField.getText().toString();
        if (portString.equals("")) {
            // Cancelling the previous toast first keeps messages from queueing behind each other
            // when the key is pressed repeatedly.
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(this, this.getString(R.string.setting_port_invalid), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // parseInt throws NumberFormatException for text that is not a decimal int, for example a
        // number past Integer.MAX_VALUE.
        int port = Integer.parseInt(portString);
        if (65535<port||1024>port) {

            if (toast != null) {
                toast.cancel();
                toast = null;
            }

            toast = Toast.makeText(this, this.getString(R.string.setting_port_invalid), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            return;
        }
        // The stored value is parsed and unboxed for the comparison; a different port only adds
        // the restart notice, and saving still goes ahead. Example: stored 8080, entered 9100
        // shows alert_port_restart.
        if (port != Integer.valueOf(AppPreferenceStore.getInstance().getPrinterAddress(this))) {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast =
                Toast.makeText(this, this.getString(R.string.alert_port_restart), Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // The text is stored as typed, so 09100 passes the range check as 9100 but is saved with
        // its leading zero.
        AppPreferenceStore.getInstance().setPrinterAddress(this, portField.getText().toString());
        AppPreferenceStore.getInstance().setNotifyEnabled(this, useDefaultCheckBox.isChecked());
        AppNavigator.showSettings(this);
        finish();
    }
    @Override
    protected void onCreate(Bundle bundle) {       
        super.onCreate(bundle);
        this.setContentView(R.layout.preference_cus_port);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        useDefaultCheckBox = (CheckBox) findViewById(R.id.cusport_usedefault_value);
        portSwitchLayout = (RelativeLayout) findViewById(R.id.portSwitchLayout);
        portField = (EditText) findViewById(R.id.cusport_port_value);
        backButton = (Button) findViewById(R.id.cusport_back_btn);
        bindListeners();
        loadPort();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Consumes the key; when validation fails the screen stays open, because savePort returned
        // before finish.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            savePort();
            return true;
        } else{
            return super.onKeyDown(keyCode, event);
        }
    }

}
