/*
 * Receives the range chosen in PrintRangeDialog and stores it in the owning PrintSettingRange's
 * printRange field. It then refreshes that view's label through updateRangeText with the range's
 * display text.
 */
package com.velralio.rits.ps.app.component;

import com.velralio.rits.ps.app.bean.PrintRange;

class PrintRangeSelectListener implements PrintRangeDialog.RangeSettingListener {

    final PrintRangeClickListener outer;

    PrintRangeSelectListener(PrintRangeClickListener outer) {
        super();
        this.outer = outer;
    }

    @Override
    public void onRangeSet(PrintRange printRange) {
        // print range save
        outer.rangeView.printRange = printRange;

        // display disp range
        PrintSettingRange.updateRangeText(outer.rangeView, printRange.getDisplayText());
    }
}
