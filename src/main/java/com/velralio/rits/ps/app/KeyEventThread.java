/*
 * Worker thread that deletes the cached image file ImageUtils points to and clears that path, then
 * either runs the menu action on the UI thread or injects the key.
 */
package com.velralio.rits.ps.app;

import android.app.Instrumentation;
import android.util.Log;
import android.view.KeyEvent;

import com.velralio.rits.ps.app.common.ImageUtils;

import java.io.File;

class KeyEventThread extends Thread {

    final int         keyCode;

    final FileViewActivity activity;

    KeyEventThread(FileViewActivity activity, int keyCode) {
        this.activity = activity;
        this.keyCode = keyCode;
    }

    @Override
    public void run() {
        String path = ImageUtils.getCachedPath();
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            ImageUtils.setCachedPath(null);
        }
        Log.d(activity.logTag, "KeyCode: " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            activity.runOnUiThread(new MenuKeyRunnable(KeyEventThread.this));

        } else {
            try {
                Instrumentation inst = new Instrumentation();
                // Sends a down and up key event and waits for them; Instrumentation forbids this
                // synchronous call on the main thread, which is why it runs here. Failures are
                // only printed.
                inst.sendKeyDownUpSync(keyCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
