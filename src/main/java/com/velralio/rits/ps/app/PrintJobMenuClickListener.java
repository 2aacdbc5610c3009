package com.velralio.rits.ps.app;

import android.view.View;

import com.velralio.rits.ps.app.menu.HorizontalMenuActivity;

/**
 * Whatever view was clicked, this always slides the shared menu view to page 0, the menu column.
 */
class PrintJobMenuClickListener implements View.OnClickListener {

    private final PrintJobListActivity activity;

    PrintJobMenuClickListener(PrintJobListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HorizontalMenuActivity.menuView.snapToPage(0);
    }
}
