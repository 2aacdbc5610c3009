package com.velralio.rits.ps.app.ui;

import android.widget.CompoundButton;

import com.velralio.rits.ps.app.bean.FileSource;

/**
 * "Use default" puts the default port back in the field and locks it; unchecked, the port can be
 * edited.
 */
class CusPortCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CusPortSetting activity;

    CusPortCheckListener(CusPortSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.portField.setText(FileSource.DEFAULT_PRINTER_ADDRESS);
        }
        activity.portField.setEnabled(!isChecked);
        activity.portField.setFocusableInTouchMode(!isChecked);
        activity.portField.clearFocus();
    }
}
