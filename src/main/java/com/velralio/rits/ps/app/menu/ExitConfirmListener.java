package com.velralio.rits.ps.app.menu;

import android.content.DialogInterface;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppNavigator;

/**
 * Class implementing DialogInterface.OnClickListener interface for implementing
 * the functionality which exits the application.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
	
	/** activity member variable for holding an instance of type HorizontalMenuActivity */
	final HorizontalMenuActivity activity;
	
	/** 
	 * Constructor for initializing the member variable activity
	 * @param horizontalMenuActivity {@link HorizontalMenuActivity}
	 */
	ExitConfirmListener(final HorizontalMenuActivity horizontalMenuActivity) {
		this.activity = horizontalMenuActivity;
	}

	/** Method for allowing the user to exit the application */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		
		// Services and the navigator are released before the process ends. The receiver is nulled
		// so it is never unregistered twice.
		AppDataManager.getInstance().stopServices(activity);
		
		AppNavigator.getInstance().release();
		
		if(activity.fileListReceiver != null){
			activity.unregisterReceiver(activity.fileListReceiver);
			activity.fileListReceiver=null;
		}
		
		dialog.cancel();
		// Ends the whole process, so nothing after this line runs.
		System.exit(0);
	}

}
