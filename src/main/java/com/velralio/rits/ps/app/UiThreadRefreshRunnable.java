package com.velralio.rits.ps.app;

/**
 * Posted through runOnUiThread, so refreshList runs on the UI thread.
 */
class UiThreadRefreshRunnable implements Runnable {

    private final PrintJobRefreshTask owner;

    UiThreadRefreshRunnable(PrintJobRefreshTask printJobRefreshTask) {
        this.owner = printJobRefreshTask;
    }

    @Override
    public void run() {
        this.owner.activity.refreshList();
    }
}
