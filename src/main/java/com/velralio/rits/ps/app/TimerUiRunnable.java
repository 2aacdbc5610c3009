package com.velralio.rits.ps.app;

/**
 * Runs on the UI thread and refreshes the machine list through the activity held by its timer
 * task.
 */
class TimerUiRunnable implements Runnable {
    final RefreshTimerTask task;

    TimerUiRunnable(RefreshTimerTask refreshtimertask) {
        this.task = refreshtimertask;
    }

    @Override
    public void run() {
        this.task.machineListActivity.refreshList();
    }
}
