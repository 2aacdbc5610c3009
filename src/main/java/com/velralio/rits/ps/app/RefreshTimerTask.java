/*
 * Timer task that, on each run, posts a TimerUiRunnable to the machine list activity's UI thread,
 * so the list refreshes there rather than on the timer thread.
 */
package com.velralio.rits.ps.app;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final MachineListActivity machineListActivity;

    RefreshTimerTask(MachineListActivity machinelistactivity) {
        super();
        this.machineListActivity = machinelistactivity;
    }

    @Override
    public void run() {
        this.machineListActivity.runOnUiThread(new TimerUiRunnable(this));
    }
}
