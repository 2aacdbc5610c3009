/*
 * Carries a FileViewActivity's load progress and outcome to the handler's thread, keyed by
 * msg.what. 0 sets the progress bar from arg1; 1 fills the bar to its max, adds the Excel sheet
 * tabs and closes the dialog. 2 and 3 close the dialog, show a centered failure or wrong-password
 * toast and finish the activity. It reads and writes the activity's progressDialog and toast
 * fields directly.
 */
package com.velralio.rits.ps.app;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

class FileViewHandler extends Handler {

    final FileViewActivity activity;

    FileViewHandler(FileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored.
        switch (msg.what) {
            case 0:// update progress bar
                int curProgress = msg.arg1;
                activity.progressDialog.setProgress(curProgress);
                break;
            case 1:// Open file successfully.
                activity.progressDialog.setProgress(activity.progressDialog.getMax());
                activity.addExcelSheetTabs();
                activity.progressDialog.dismiss();
                break;
            case 2:// Open file failed.
                activity.progressDialog.dismiss();
                Log.w(activity.logTag, "getContext()=" + activity.getContext());
                // Any earlier toast is cancelled and replaced, so only the latest message stays on
                // screen.
                if (activity.toast != null) {
                    activity.toast.cancel();
                    activity.toast = null;
                }
                activity.toast = Toast.makeText(activity.getContext(), R.string.load_image_failed, Toast.LENGTH_SHORT);
                activity.toast.setGravity(Gravity.CENTER, 0, 0);
                activity.toast.show();
                activity.finish();
                break;
            case 3:// Wrong password.
                activity.progressDialog.dismiss();
                Log.w(activity.logTag, "getContext()=" + activity.getContext());
                if (activity.toast != null) {
                    activity.toast.cancel();
                    activity.toast = null;
                }
                activity.toast = Toast
                        .makeText(activity.getContext(), R.string.ms_office_wrong_password, Toast.LENGTH_SHORT);
                activity.toast.setGravity(Gravity.CENTER, 0, 0);
                activity.toast.show();
                activity.finish();
                break;
        }
    }
}
