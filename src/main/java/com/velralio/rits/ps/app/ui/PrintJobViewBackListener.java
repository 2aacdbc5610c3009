/*
 * Click handler that returns from the print job view to the job list and finishes the job view
 * activity, removing it from the back stack.
 */
package com.velralio.rits.ps.app.ui;

import android.view.View;

import com.velralio.rits.ps.app.AppNavigator;

class PrintJobViewBackListener
    implements android.view.View.OnClickListener
{

    final PrintJobViewActivity activity;

    PrintJobViewBackListener(PrintJobViewActivity printjobviewactivity)
    {
        super();
        activity = printjobviewactivity;
    }

    public void onClick(View view)
    {
        AppNavigator.showJobList(activity);
        activity.finish();
    }
}
