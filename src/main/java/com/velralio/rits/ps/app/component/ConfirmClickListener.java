/*
 * Click listener that makes a tap apply the range in its PrintRangeDialog, which validates the
 * input before closing.
 */
package com.velralio.rits.ps.app.component;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

	final PrintRangeDialog dialog;

	ConfirmClickListener(PrintRangeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.applyRange();
	}
}
