package com.velralio.rits.ps.app;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * After each layout pass, keeps the size of the content area in pageWidth and pageHeight.
 */
class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FileViewActivity activity;

    LayoutReadyListener(FileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View content = activity.findViewById(R.id.viewLayout);
        if (content != null) {
            activity.pageWidth = content.getWidth();
            activity.pageHeight = content.getHeight();
        }
    }

}
