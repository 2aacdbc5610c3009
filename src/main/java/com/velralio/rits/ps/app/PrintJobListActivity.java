/*
 * Shows the names of the stored jobs from AppDataManager, newest first. A Timer started in
 * onResume refreshes the list every five seconds through PrintJobRefreshTask and is cancelled in
 * onPause, so refreshes happen only while the screen is in front. A tap opens JobMenuDialog for
 * the job name at that position, and back asks before exiting through ExitConfirmClickListener.
 */
package com.velralio.rits.ps.app;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.component.JobMenuDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

/**
 * Print jobs: the stored jobs, newest first. A tap opens the job's menu (preview, modify,
 * delete). The list is refreshed while shown, since the MFP removes the jobs it has printed.
 */
public class PrintJobListActivity extends ListActivity {

    /**
     * Backing list of the adapter, edited in place; its indexes are the clicked list positions.
     */
    private final List<String> jobNames = new ArrayList<String>();
    private ArrayAdapter<String> adapter;
    private Timer refreshTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_job_list);
        findViewById(R.id.printjob_head_menu).setOnClickListener(new PrintJobMenuClickListener(this));
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, jobNames);
        setListAdapter(adapter);
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new timer is made on each resume, since a cancelled Timer cannot be scheduled again.
        refreshTimer = new Timer();
        // First refresh after 5 seconds, then one every 5 seconds.
        refreshTimer.schedule(new PrintJobRefreshTask(this), 5000, 5000);
    }

    @Override
    protected void onPause() {
        refreshTimer.cancel();
        super.onPause();
    }

    public void refreshList() {
        List<JobSetting> jobs = new ArrayList<JobSetting>(
                AppDataManager.getInstance().getJobSettings(this).getJobs().values());
        // Newest first; the creation time is a sortable time stamp.
        Collections.sort(jobs, new Comparator<JobSetting>() {
            @Override
            public int compare(JobSetting a, JobSetting b) {
                // Comparing b with a gives descending order. The values are compared as strings,
                // so the time stamps must share one length and format for this order to be
                // chronological.
                return String.valueOf(b.getJobCreateTime()).compareTo(String.valueOf(a.getJobCreateTime()));
            }
        });
        jobNames.clear();
        for (JobSetting job : jobs) {
            jobNames.add(job.getJobName());
        }
        adapter.notifyDataSetChanged();
        // The empty message shows only when there are no jobs.
        findViewById(R.id.printjob_empty).setVisibility(jobNames.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        new JobMenuDialog(this, jobNames.get(position)).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.exist_msg);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.dialog_ok, new ExitConfirmClickListener(this));
            builder.setNegativeButton(R.string.dialog_cancel, new PrintJobListCancelListener(this));
            builder.create().show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
