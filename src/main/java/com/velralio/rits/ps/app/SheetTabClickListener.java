/*
 * Each sheet tab gets its own listener bound to that tab's index. A click records the index on the
 * viewer activity and then switches the viewer's controller to that sheet.
 */
package com.velralio.rits.ps.app;

import android.view.View;

import office.viewer.core.PrinterController;

/**
 * Shows the tab's sheet and keeps its index for printing ("msexcelindex").
 */
class SheetTabClickListener implements View.OnClickListener {

    final FileViewActivity activity;

    final int sheetIndex;

    SheetTabClickListener(FileViewActivity activity, int index) {
        this.activity = activity;
        this.sheetIndex = index;
    }

    @Override
    public void onClick(View v) {
        // The index is saved before the controller is cast, so it is kept even if the controller
        // is not a PrinterController and the cast throws.
        activity.excelSheetIndex = sheetIndex;
        ((PrinterController) activity.controller).selectSheet(sheetIndex);
    }

}
