/*
 * On each click, opens a PrintRangeDialog preset with rangeView's current printRange and attaches
 * a PrintRangeSelectListener that writes the chosen range back to that view.
 */
package com.velralio.rits.ps.app.component;

import android.view.View;

class PrintRangeClickListener implements View.OnClickListener {

    final PrintSettingRange rangeView;

    PrintRangeClickListener(PrintSettingRange rangeView) {
        super();
        this.rangeView = rangeView;
    }

    @Override
    public void onClick(View view) {
        final PrintRangeDialog dialog = new PrintRangeDialog(rangeView.getContext(), rangeView.printRange);
        dialog.setListener(new PrintRangeSelectListener(this));
        dialog.show();
    }

}
