/*
 * Injects one key press through Instrumentation on a separate thread, since sendKeyDownUpSync may
 * not run on the main thread; failures are only printed.
 */
package com.velralio.rits.ps.app.ui;

import android.app.Instrumentation;

final class KeySenderThread extends Thread {
	final int keyCode;
	KeySenderThread(int key){
		super();
		this.keyCode = key;
	}
	@Override
	public void run(){
		try{
			Instrumentation inst = new Instrumentation();
			inst.sendKeyDownUpSync(keyCode);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
