package com.velralio.rits.ps.app.ui;

import android.view.View;

/**
 * A tap anywhere on the row toggles the "use default" check box.
 */
class CusPortLayoutClickListener implements View.OnClickListener {

    final CusPortSetting activity;

    CusPortLayoutClickListener(CusPortSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.useDefaultCheckBox.setChecked(!activity.useDefaultCheckBox.isChecked());
    }
}
