/*
 * Activity group that serves as the main menu: it builds a horizontal menu view from two lists of
 * entries, each holding an Intent to a target activity, and makes that view its content. While it
 * lives, it keeps a broadcast receiver registered for the scan-file action, registering it in
 * onCreate and unregistering it in onDestroy. Back opens a confirmation dialog instead of leaving
 * directly. Files picked in a started activity return through onActivityResult and are opened with
 * AppNavigator.
 */
package com.velralio.rits.ps.app.menu;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.FileListActivity;
import com.velralio.rits.ps.app.MachineListActivity;
import com.velralio.rits.ps.app.MyPreferenceActivity;
import com.velralio.rits.ps.app.PrintJobListActivity;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.adapter.FileListReceiver;
import com.velralio.rits.ps.app.common.ScanPrintIntents;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * HorizontalMenuActivity activity
 */
public class HorizontalMenuActivity extends ActivityGroup {

	private final static String TAG = "HorizontalMenuActivity";

	/**
	 * Static, so it outlives a single instance and can be null before the first onCreate, which is
	 * why onConfigurationChanged checks it.
	 */
	public static HorizontalMenuView menuView;
	// 标志位
	static Boolean isInitialized = false, isExiting = false;
	private Timer refreshTimer = new Timer();
	TimerTask exitTimerTask = new ResetFlagTimerTask(this);
	private int selectedId = 0;

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(R.string.exist_msg);
		builder.setCancelable(true);
		builder.setPositiveButton(R.string.dialog_ok,
				new ExitConfirmListener(this));
		builder.setNegativeButton(R.string.dialog_cancel,
				new CancelDialogListener(this));

		AlertDialog dialog = builder.create();

		dialog.show();
	}

	/**
	 * Acts only on a successful result with data, and only when AppDataManager yields a display
	 * name other than null or "office_file". That name is then handed to AppNavigator under the
	 * "fileListSelectFileName" key, and super is called only on this path.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String displayName = null;
		if (resultCode != RESULT_OK) {
			return;
		}
		if(data == null){
			return;
		}
		AppDataManager appDataManager = AppDataManager.getInstance();
		displayName = appDataManager.openFileFromIntent(this, data);
		if(displayName == null){
			return;
		}
		if("office_file".equals(displayName)){
			return;
		}

		Bundle bundle = new Bundle();
		bundle.putString("fileListSelectFileName", displayName);
		AppNavigator.openSelectedFile(this, bundle);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Lets the view re-lay itself out for the new orientation without the activity being
		// recreated.
		if (menuView != null)
			menuView.onOrientationChanged();
	}

	/**
	 * Override onCreate method for initialization
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Bundle localBundle = getIntent().getExtras();
		if(localBundle != null){
			// getInt returns 0 when "selectid" is absent, and 0 means no preselected menu entry,
			// so setmenu_selected is skipped below.
			selectedId = localBundle.getInt("selectid");
		}
		// Must run before setContentView, since Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		DisplayMetrics metrics = new DisplayMetrics();
		int sdkVersion = Build.VERSION.SDK_INT;
		Log.e(TAG, "onCreate >> API_LEVEL >>> " + sdkVersion);
		// getRealMetrics, available from API 17, reports the full display including system bars,
		// while the older getMetrics may leave out those areas, so the menu is sized from the
		// largest size available.
		if (sdkVersion >= 17) {
		    getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		} else {
		    getWindowManager().getDefaultDisplay().getMetrics(metrics);
		}

		int screen_width = metrics.widthPixels;
		int screen_height = metrics.heightPixels;

		List<MenuItem> listData_file = new ArrayList<MenuItem>();
		// Both file entries open FileListActivity and differ only in label, icon and the last
		// argument (0 or 1).
		listData_file.add(new MenuItem(getString(R.string.my_documents_title),
				new Intent(this, FileListActivity.class), R.drawable.documents,
				0));
		listData_file.add(new MenuItem(getString(R.string.filelist_btn_photoprint),
				new Intent(this, FileListActivity.class), R.drawable.camera, 1));

		List<MenuItem> listData_about = new ArrayList<MenuItem>();
		listData_about.add(new MenuItem(getString(R.string.filelist_btn_printjobs),
				new Intent(this, PrintJobListActivity.class), R.drawable.job_list, 0));
		listData_about.add(new MenuItem(getString(R.string.machine_list_title),
				new Intent(this, MachineListActivity.class), R.drawable.machine, 0));
		listData_about.add(new MenuItem(getString(R.string.filelist_btn_setting),
				new Intent(this, MyPreferenceActivity.class),
				R.drawable.setting, 0));

		menuView = new HorizontalMenuView(this, screen_width, screen_height,
				metrics.density, listData_file, listData_about);

		menuView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
        if(selectedId != 0){
            menuView.setmenu_selected(selectedId);
        }
		setContentView(menuView);
		
        fileListReceiver = new FileListReceiver();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(ScanPrintIntents.scanFileAction);
        // From Android 14 a receiver registered at runtime must say whether it is exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(fileListReceiver, intentFilter1, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(fileListReceiver, intentFilter1);
        }

	}
	
    FileListReceiver fileListReceiver;
	
   @Override
   protected void onDestroy() {
       // Nulling the field after unregistering keeps a repeated onDestroy from calling
       // unregisterReceiver a second time.
       if(fileListReceiver != null){
           unregisterReceiver(fileListReceiver);
           fileListReceiver=null;
       }
       super.onDestroy();
		
   }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		Log.i("onKeyDown", "onKeyDown");

		// Returning true consumes Back so the activity does not finish here; the dialog's
		// listeners decide what happens next.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();

			return true;

		}

		return super.onKeyDown(keyCode, event);
	}
}
