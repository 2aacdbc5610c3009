package com.velralio.rits.ps.app.menu;

import android.content.DialogInterface;

/**
 * Class implementing DialogInterface.OnClickListener interface for implementing
 * the functionality when cancel is selected
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

	/** activity member variable for holding an instance of type HorizontalMenuActivity */
	final HorizontalMenuActivity activity;

	/** 
	 * Constructor for initializing the member variable activity
	 * @param horizontalMenuActivity {@link HorizontalMenuActivity}
	 */
	CancelDialogListener(final HorizontalMenuActivity horizontalMenuActivity) {
		this.activity = horizontalMenuActivity;
	}

	/** Method for implementing the functionality when cancel is selected */
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Only closes the dialog; the application keeps running.
		dialog.cancel();
	}

}
