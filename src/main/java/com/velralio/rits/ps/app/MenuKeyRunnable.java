/*
 * Runs the activity's isReady on the UI thread for a menu key passed from KeyEventThread.
 */
package com.velralio.rits.ps.app;

class MenuKeyRunnable implements Runnable {

    final KeyEventThread owner;

    MenuKeyRunnable(KeyEventThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.isReady();
    }
}
