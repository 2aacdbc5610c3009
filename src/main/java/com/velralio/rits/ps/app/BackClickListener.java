package com.velralio.rits.ps.app;

import android.view.KeyEvent;
import android.view.View;

/**
 * The header's back button: runs the listener the screen set with setLeftClickListener, or else
 * sends the back key to the screen.
 */
class BackClickListener implements View.OnClickListener {

    final FileViewActivity activity;

    BackClickListener(FileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.leftClickListener != null) {
            activity.leftClickListener.onClick(v);
        } else {
            activity.jumpToPage(KeyEvent.KEYCODE_BACK);
        }
    }

}
