/*
 * On each timer tick, logs and calls autoSearch on the given manager with the stored context;
 * TimerTask.run executes on the Timer's background thread, not on the UI thread.
 */
package com.velralio.rits.ps.app;

import android.content.Context;
import android.util.Log;

import java.util.TimerTask;

class MfdBroadcastTask extends TimerTask {

    private final AppDataManager manager;

    private final Context context;

    MfdBroadcastTask(AppDataManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        Log.i("AppDataManager", "---sendBroadcastForAllMfd---");
        manager.autoSearch(context);
    }
}
