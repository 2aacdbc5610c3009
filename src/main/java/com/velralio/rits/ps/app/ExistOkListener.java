package com.velralio.rits.ps.app;

import android.content.DialogInterface;

class ExistOkListener implements DialogInterface.OnClickListener {

    private final FileListActivity activity;

    ExistOkListener(FileListActivity activity) {
        this.activity = activity;
    }

    /**
     * Same sequence as ExitConfirmClickListener: stop services, release the navigator, run the
     * activity's teardown, then end the process.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppDataManager.getInstance().stopServices(activity);
        AppNavigator.getInstance().release();
        activity.onDestroy();
        dialog.cancel();
        System.exit(0);
    }

}
