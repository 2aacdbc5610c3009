/*
 * Click handler that calls PrintSettingActivity.startPreparing(4), the same call ConversionHandler
 * makes after a failed load or conversion; the clicked view is ignored.
 */
package com.velralio.rits.ps.app.ui;

import android.view.View;

class PrintSettingDismissListener extends Object implements View.OnClickListener {

	final PrintSettingActivity activity;
	PrintSettingDismissListener(PrintSettingActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		PrintSettingActivity.startPreparing(4);
	}

}
