/*
 * On each timer tick, posts UiThreadRefreshRunnable through runOnUiThread so that refreshList runs
 * on the UI thread, not on the timer thread.
 */
package com.velralio.rits.ps.app;

import java.util.TimerTask;

class PrintJobRefreshTask extends TimerTask {

    final PrintJobListActivity activity;

    PrintJobRefreshTask(PrintJobListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new UiThreadRefreshRunnable(this));
    }
}
