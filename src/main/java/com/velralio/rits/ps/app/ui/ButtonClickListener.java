/*
 * Click handler that sends one fixed command code, taken at construction, to the activity's
 * controller, so each button gets its own instance bound to one code.
 */
package com.velralio.rits.ps.app.ui;

import android.view.View;

import office.viewer.core.PrinterController;

class ButtonClickListener implements View.OnClickListener{

	final PrintSettingActivity activity;
	final int commandCode;
	ButtonClickListener(PrintSettingActivity activity, int code){
		super();
		this.activity = activity;
		this.commandCode = code;
	}
	/**
	 * The cast throws ClassCastException if controller holds another type.
	 */
	public void onClick(View v) {
		
		((PrinterController)activity.controller).executeCommand(commandCode);
	
	}

}
