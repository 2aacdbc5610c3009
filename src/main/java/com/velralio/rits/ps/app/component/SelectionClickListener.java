package com.velralio.rits.ps.app.component;

import android.view.View;

/**
 * Opens the DropList's popup when its selection row is tapped.
 */
class SelectionClickListener implements View.OnClickListener {

    final DropList owner;

    SelectionClickListener(DropList target) {
        this.owner = target;
    }

    @Override
    public void onClick(View v) {
        owner.onSelectionClicked(v);
    }
}
