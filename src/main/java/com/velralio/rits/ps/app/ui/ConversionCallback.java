/*
 * Turns progress events from the document converter into messages on the activity's handler, where
 * ConversionHandler reads the what code: 0 progress, 1 loaded, 2 error, 3 wrong password.
 */
package com.velralio.rits.ps.app.ui;

import android.os.Message;

import office.viewer.core.ProgressListener;

class ConversionCallback implements ProgressListener{
	final PrintSettingActivity activity;
	ConversionCallback(PrintSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onWrongPassword() {
		activity.handler.sendEmptyMessage(3);
	}

	@Override
	public void onProgress(int progress) {
		if(progress == 10000){
			activity.handler.sendEmptyMessage(1);
		}
		else{
			// Only multiples of 100 are forwarded, so 2500 sends a progress message and 2550 sends
			// nothing; 10000 is handled above instead.
			if((progress % 100) == 0){
				Message msg = new Message();
				msg.arg1 = progress;
				msg.what = 0;
				activity.handler.sendMessage(msg);
			}
		}
	}
	@Override
	public void onError(String msg, Throwable t) {
		activity.handler.sendEmptyMessage(2);
	}
}
