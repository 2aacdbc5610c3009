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
        // Every click, whatever the view, shows screen 0 of the static menu view.
        HorizontalMenuActivity.menuView.showScreen(0);
    }

}
