package com.velralio.rits.ps.app;

import android.os.Handler;
import android.os.Message;

import com.velralio.rits.ps.app.bean.DocumentList;

/**
 * Receives FileLoadThread's messages: what 0 shows the loading view, what 1 hides it and, when
 * getFileResult is 1, shows the loaded list.
 */
class UiHandler extends Handler {

    final FileListActivity activity;

    UiHandler(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                AppNavigator.getInstance().showLoading(activity);
                break;
            case 1:
                AppNavigator.getInstance().hideLoading();
                if (msg.getData().getInt("getFileResult") == 1) {
                    activity.adapter.setDocuments((DocumentList) msg.obj);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
