/*
 * Each click on the image flips the file viewer's ready flag and shows or hides its header and
 * bottom bars to match.
 */
package com.velralio.rits.ps.app;

import android.util.Log;
import android.view.View;

/**
 * The touch event listener of the image.
 */
class ImageTouchListener implements View.OnClickListener {

    final FileViewActivity activity;

    /**
     * Instantiates a new onclick listener.
     *
     * @param activity the fileviewactivity
     */
    ImageTouchListener(FileViewActivity activity) {
        this.activity = activity;
    }

    /**
     * On click event.
     */
    @Override
    public void onClick(View v) {
        Log.e(activity.logTag, "imageOnTouchListener HAPPEND");

        // The flag flips before refreshViews so the refresh sees the new state. When shown, only
        // the header becomes visible; when hidden, the header and bottom become invisible, and
        // with no header the bottom alone is hidden.
        activity.ready = !(activity.ready);
        activity.refreshViews();
        if (activity.ready && activity.headLayout != null) {
            activity.headLayout.setVisibility(View.VISIBLE);
        } else if (activity.headLayout != null) {
            activity.headLayout.setVisibility(View.INVISIBLE);
            if (activity.bottomLayout != null) {
                activity.bottomLayout.setVisibility(View.INVISIBLE);
            }
        } else if (!activity.ready && activity.bottomLayout != null) {
            activity.bottomLayout.setVisibility(View.INVISIBLE);
        }
    }

}
