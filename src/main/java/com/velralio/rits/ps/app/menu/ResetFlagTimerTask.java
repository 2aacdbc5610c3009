package com.velralio.rits.ps.app.menu;

import java.util.TimerTask;

/**
 * Class extends from the TimerTask class to reset the appropriate flags
 */
class ResetFlagTimerTask extends TimerTask {
	/** activity member variable for holding an instance of type HorizontalMenuActivity */
	final HorizontalMenuActivity activity;
	
	/**
	 * @param horizontalMenuActivity
	 *            {@link HorizontalMenuActivity}
	 */
	ResetFlagTimerTask(final HorizontalMenuActivity horizontalMenuActivity) {
		this.activity = horizontalMenuActivity;
	}

	/**
	 * Function for resetting the appropriate flags to their default value
	 */
	@Override
	public void run() {
		// Runs on the Timer's thread. It clears the exiting flag and marks the menu as
		// initialized.
		HorizontalMenuActivity.isExiting = false;
		HorizontalMenuActivity.isInitialized = true;
	}
}
