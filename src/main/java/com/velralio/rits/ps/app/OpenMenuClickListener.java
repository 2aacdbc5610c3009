package com.velralio.rits.ps.app;

import android.view.KeyEvent;
import android.view.View;

/**
 * The header's menu button: runs the listener the screen set with setRightClickListener, or else
 * sends the menu key, which KeyEventThread hands to the screen's isReady.
 */
class OpenMenuClickListener implements View.OnClickListener {

    final FileViewActivity activity;

    OpenMenuClickListener(FileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.rightClickListener != null) {
            activity.rightClickListener.onClick(v);
        } else {
            activity.jumpToPage(KeyEvent.KEYCODE_MENU);
        }
    }

}
