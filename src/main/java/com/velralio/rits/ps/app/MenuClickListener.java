package com.velralio.rits.ps.app;

import android.view.View;

import com.velralio.rits.ps.app.menu.HorizontalMenuActivity;

/**
 * The on click listener for the menu.
 */
class MenuClickListener implements View.OnClickListener {

    final MachineListActivity activity;

    /**
     * Instantiates a new onclick listener.
     */
    MenuClickListener(MachineListActivity activity) {
        this.activity = activity;
    }

    /**
     * On click.
     */
    @Override
    public void onClick(View v) {
        // Every click, whatever the view, slides the static menu view to page 0, the menu column.
        HorizontalMenuActivity.menuView.snapToPage(0);
    }

}
