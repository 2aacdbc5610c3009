/*
 * Keeps the dialog's two radio buttons mutually exclusive by hand, and enables the range input
 * only while the special-range radio is chosen.
 */
package com.velralio.rits.ps.app.component;

import android.view.View;

class RangeRadioClickListener implements View.OnClickListener {

	final PrintRangeDialog dialog;

	RangeRadioClickListener(PrintRangeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Compares against the dialog's own radio fields, so the same listener serves both
		// buttons.
		if (v.equals(dialog.allRadio)) {
			dialog.specialRadio.setChecked(false);
			dialog.rangeInput.setEnabled(false);
		} else if (v.equals(dialog.specialRadio)) {
			dialog.allRadio.setChecked(false);
			dialog.rangeInput.setEnabled(true);
		}
	}
}
