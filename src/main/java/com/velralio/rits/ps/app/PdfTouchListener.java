package com.velralio.rits.ps.app;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the PDF surface are not consumed, so a tap reaches the surface's click listener,
 * which shows or hides the header.
 */
class PdfTouchListener implements View.OnTouchListener {

    final FileViewActivity activity;

    PdfTouchListener(FileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
