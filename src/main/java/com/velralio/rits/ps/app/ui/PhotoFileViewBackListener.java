/*
 * Click handler that sends the user from the photo view to the documents list and finishes the
 * photo activity, so it is not left on the back stack.
 */
package com.velralio.rits.ps.app.ui;

import android.view.View;

import com.velralio.rits.ps.app.AppNavigator;

class PhotoFileViewBackListener
    implements android.view.View.OnClickListener
{

    final PhotoFileViewActivity activity;

    PhotoFileViewBackListener(PhotoFileViewActivity photofileviewactivity)
    {
        super();
        activity = photofileviewactivity;
    }

    public void onClick(View view)
    {
        AppNavigator.showMyDocuments(activity);
        activity.finish();
    }
}
