package com.velralio.rits.ps.app;

import android.view.View;

import com.velralio.rits.ps.app.menu.HorizontalMenuActivity;

/**
 * Whatever view was clicked, this always selects the first entry of the shared menu.
 */
class PrintJobMenuClickListener implements View.OnClickListener {

    private final PrintJobListActivity activity;

    PrintJobMenuClickListener(PrintJobListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HorizontalMenuActivity.menuView.selectItem(0);
    }
}
