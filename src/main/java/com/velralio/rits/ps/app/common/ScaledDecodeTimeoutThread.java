package com.velralio.rits.ps.app.common;

import android.graphics.BitmapFactory;

/**
 * Cancels the scaled decode that shares these options if it is still running after six seconds.
 * Interrupting the thread skips the cancel.
 */
final class ScaledDecodeTimeoutThread extends Thread {
    final BitmapFactory.Options options;

    ScaledDecodeTimeoutThread(String name, BitmapFactory.Options options) {
        super(name);
        this.options = options;
    }

    @Override
    public void run() {
        try {
            // cancel the decode if it is still running after the timeout
            Thread.sleep(6000);
            options.requestCancelDecode();
        } catch (InterruptedException e) {

        }
    }
}
