/*
 * Runs on the handler's thread and turns what codes into UI work: updating the progress dialog,
 * finishing a conversion by saving the job and opening the job list, loading sheet tabs and
 * starting printing, or dismissing the dialog and showing a toast on failure. ConversionCallback
 * sends only codes 0 to 3, so codes 4 to 6 reach this handler from another sender.
 */
package com.velralio.rits.ps.app.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.common.FileUtils;

import java.io.File;

class ConversionHandler extends Handler {
	final PrintSettingActivity activity;
	ConversionHandler(PrintSettingActivity activity){
		super();
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		// arg1 carries the progress value for codes 0 and 4; the other codes ignore it.
		int val = msg.arg1;
		switch(msg.what)
		{
			case 0: // progress update
				activity.progressDialog.setProgress(val);
				break;
			case 4: // MS_CONVERTING
				Log.i(PrintSettingActivity.class.getSimpleName(), "MS_CONVERTING");
				activity.progressDialog.setProgress(val);
				break;
			case 5: // MS_CONVERTED
				Log.i(PrintSettingActivity.class.getSimpleName(), "MS_CONVERTED");
				activity.progressDialog.dismiss();
				
				// In duplex mode, replace the output file with the duplex output
				if(activity.viewMode == 2){
					File out =  new File(activity.outputPath);
					FileUtils.deleteDirectory(out);
					File dupOut = new File(activity.duplexOutPath);
					dupOut.renameTo(out);
				}
				
				// The file swap above runs before the job is updated and the job list opened, so
				// the job is recorded only once the output path holds the final file.
				AppDataManager.getInstance().updateJob(activity,
						activity.jobId,
						activity.jobSetting, activity.viewMode);
				AppNavigator.showJobList(activity);
				activity.finish();
				break;
			case 6: // MS_CONVERT_FAILED
				Log.w(PrintSettingActivity.class.getSimpleName(), "MS_CONVERT_FAILED " + activity.documentView);
				int messageId;
				activity.progressDialog.dismiss();
				
				// arg2 equal to 1 picks the out-of-memory message; any other value gives the
				// general conversion message.
				if(msg.arg2 == 1){
					messageId = R.string.ms_office_convert_memory; 
				} else {
					messageId = R.string.ms_office_convert;
				}
				PrintSettingActivity.startPreparing(4);
				Toast failToast = Toast.makeText(activity, messageId, Toast.LENGTH_LONG);
				failToast.setGravity(Gravity.CENTER, 0, 0);
				failToast.show();
				
				break;
			case 1: // MS_LOADED
				Log.i(PrintSettingActivity.class.getSimpleName(), ">>>>>>" +"MS_LOADED");
				// After loading, the sheet tabs are filled before printing starts with the current
				// job settings.
				activity.loadSheetTabs();
				activity.startPrint(activity.jobSetting);
				break;
			case 2: // MS_LOAD_FAILED
				Log.w(PrintSettingActivity.class.getSimpleName(), ">>>>>>" +"MS_LOAD_FAILED");
				activity.progressDialog.dismiss();
				PrintSettingActivity.startPreparing(4);
				// A toast still showing from an earlier failure is cancelled first, so repeated
				// load failures replace the message instead of queueing behind it.
				if(activity.toast != null){
					activity.toast.cancel();
					activity.toast = null;
				}
				activity.toast= Toast.makeText(activity, R.string.ms_office_loading, Toast.LENGTH_LONG);
				activity.toast.setGravity(Gravity.CENTER, 0, 0);
				activity.toast.show();
				break;
			case 3: // MS_WRONG_PASSWD
				// A wrong password is only logged; the progress dialog is not dismissed here.
				Log.i(PrintSettingActivity.class.getSimpleName(), "MS_WRONG_PASSWD");
				break;
			default:
				break;
		}
	}

}
