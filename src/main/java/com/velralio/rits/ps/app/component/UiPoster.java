/*
 * Runs a Runnable about 16 ms later on the looper of the thread that first loaded this class,
 * since the static handler binds there.
 */
package com.velralio.rits.ps.app.component;

import android.os.Handler;
import android.os.Message;

public class UiPoster {
	private static final Handler handler = new PosterHandler();

	private static class PosterHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Only messages with code 1000 and a non-null object run, and that object must be a
			// Runnable.
			if (msg.what == 1000) {
                Object obj = msg.obj;
				if (obj != null) {
					((Runnable) obj).run();
				}
			}
		}
    }

	public static void post(Runnable r) {
		Message msg = new Message();
		msg.what = 1000;
		msg.obj = r;
		handler.sendMessageDelayed(msg, 16L);
	}
}
