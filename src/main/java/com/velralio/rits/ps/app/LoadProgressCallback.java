package com.velralio.rits.ps.app;

import android.os.Message;

import office.viewer.core.ProgressListener;

/**
 * Turns the office viewer's load callbacks into FileViewHandler messages, so UI work happens on
 * the handler's thread: 0 progress, 1 loaded, 2 failed, 3 wrong password.
 */
class LoadProgressCallback implements ProgressListener {

    final FileViewActivity activity;

    LoadProgressCallback(FileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWrongPassword() {
        activity.uiHandler.sendEmptyMessage(3);
    }

    @Override
    public void onProgress(int progress) {
        // 10000 means the load is finished; otherwise only multiples of 100 are forwarded.
        if (progress == 10000) {
            activity.uiHandler.sendEmptyMessage(1);
        } else if ((progress % 100) == 0) {
            Message msg = new Message();
            msg.arg1 = progress;
            msg.what = 0;
            activity.uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(String msg, Throwable t) {
        activity.uiHandler.sendEmptyMessage(2);
    }

}
