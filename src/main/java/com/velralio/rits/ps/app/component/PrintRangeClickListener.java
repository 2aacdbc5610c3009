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
        final PrintRangeDialog le = new PrintRangeDialog(rangeView.getContext(), rangeView.printRange);
        le.setListener(new PrintRangeSelectListener(this));
        le.show();
    }

}
