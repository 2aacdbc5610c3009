package com.velralio.rits.ps.app.ui;

import android.view.View;

/**
 * The back button checks and saves the port, as the back key does.
 */
class CusPortBackClickListener implements View.OnClickListener {

    final CusPortSetting activity;

    CusPortBackClickListener(CusPortSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.savePort();
    }
}
