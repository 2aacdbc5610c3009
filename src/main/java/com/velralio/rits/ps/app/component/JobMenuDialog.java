/*
 * Menu for one print job in the job list, offering preview, a change of print settings, and
 * deletion. Each button handler reads the package-visible jobName, looks the job up in the stored
 * settings and closes this menu. Deletion goes through a confirmation alert built here. Its OK
 * button runs DeleteJobListener, which removes the job and refreshes the owning activity's list,
 * and then both dialogs close.
 */
package com.velralio.rits.ps.app.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.PrintJobListActivity;
import com.velralio.rits.ps.app.R;

public class JobMenuDialog extends Dialog {
    
    private Button previewButton = null;
    private Button modifyPrintSettingButton = null;
    private Button deleteButton;
    /**
     * Package-visible so that the separate click listeners can look up the job.
     */
    String jobName = null;
    private PrintJobListActivity activity = null;
    private View.OnClickListener previewListener = new PreviewClickListener(this);
    private View.OnClickListener modifyPrintSettingListener = new PrintSettingClickListener(this);
    private View.OnClickListener deleteListener = new DeleteClickListener(this);

      public JobMenuDialog(PrintJobListActivity activity, String jobName) {
          super(activity, R.style.AppDialog);
        this.jobName = jobName;
          this.activity = activity;
    }

    private void bindListeners() {
        previewButton.setOnClickListener(previewListener);
        modifyPrintSettingButton.setOnClickListener(modifyPrintSettingListener);
        deleteButton.setOnClickListener(deleteListener);
        this.setOnKeyListener(new DismissOnMenuKeyListener(this));
        this.setCanceledOnTouchOutside(true);

    }

    final void showDeleteConfirmation(DialogInterface.OnClickListener listener) {
        // The alert is built on the activity rather than on this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.delete_job_title);
        builder.setMessage(R.string.delete_job_confirm);
        // Back cancels only the confirmation, so the menu stays open.
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.dialog_ok, new DeleteConfirmClickListener(this, listener));
        builder.setNegativeButton(R.string.dialog_cancel, new CancelClickListener(this));

        AlertDialog confirmDialog = builder.create();
        confirmDialog.show();
    }

	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_job_menu_dialog);

        previewButton = (Button)this.findViewById(R.id.jobPreviewBtn);
        modifyPrintSettingButton = (Button)this.findViewById(R.id.jobModifyPrintSetting);
        deleteButton = (Button)this.findViewById(R.id.deleteJob);

        bindListeners();
    }

    class DeleteJobListener implements DialogInterface.OnClickListener {

    	/**
    	 * Its own copy of the name, which shadows the outer field, captured when the delete button
    	 * was pressed.
    	 */
    	private String jobName = null;

        public DeleteJobListener(String jobName) {
            this.jobName = jobName;
        }

		@Override
		public void onClick(DialogInterface dialog, int which) {
            // The loading indicator covers both the removal and the list refresh, so the list is
            // rebuilt only after the job has been removed.
            AppNavigator.getInstance().showLoading(activity);
            AppDataManager.getInstance().removeJob(activity, this.jobName);
            activity.refreshList();
            AppNavigator.getInstance().hideLoading();
            
		}
    }

}
