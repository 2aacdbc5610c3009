package com.velralio.rits.ps.app.common;

import android.graphics.BitmapFactory;

/**
 * Requests cancellation of the decode that uses these options after six seconds. Interrupting the
 * thread skips the cancel.
 */
final class DecodeTimeoutThread extends Thread {
    final BitmapFactory.Options options;

    DecodeTimeoutThread(String name, BitmapFactory.Options options) {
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
