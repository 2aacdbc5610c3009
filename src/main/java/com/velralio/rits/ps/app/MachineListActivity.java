/*
 * Lists the MFPs that AppDataManager holds and starts new searches. startSearch hands the search
 * to a service or to a background thread and schedules a RefreshTimerTask after SEARCH_TIME.
 * refreshList rebuilds the rows from a copy of the device list, notifies the adapter and hides the
 * searching view. Back asks before leaving, and onDestroy cancels a timer that is still pending.
 */
package com.velralio.rits.ps.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.velralio.rits.ps.app.bean.AppSessionManager;
import com.velralio.rits.ps.app.bean.MfdDevice;
import com.velralio.rits.ps.app.search.HttpAccessMFPService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Machine list: the MFPs found so far, with name, location and address. Search asks the
 * machines again, over HTTP or UDP as the service switch in the settings chooses, and shows the
 * list once the replies had time to come in.
 */
public class MachineListActivity extends Activity {

    /**
     * Keys of each row map; their order matches the view ids given to the SimpleAdapter, so name,
     * location and address each land in their own field.
     */
    private static final String[] COLUMNS = {"name", "location", "address"};

    /** How long a search waits for replies before the list is shown. */
    private static final long SEARCH_TIME = 5000;

    boolean searching;
    /**
     * Timer of the running search wait; it is null when none is pending.
     */
    Timer pendingCancellable;
    View searchingView;
    Toast wifiToast;

    /**
     * Backing list of the adapter: it is changed in place and never replaced, so
     * notifyDataSetChanged sees the new rows.
     */
    private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    private SimpleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.machine_list);
        findViewById(R.id.machinelist_head_menu).setOnClickListener(new MenuClickListener(this));
        findViewById(R.id.machinelist_head_search).setOnClickListener(new WifiCheckClickListener(this));
        searchingView = findViewById(R.id.machinelist_searching);
        adapter = new SimpleAdapter(this, rows, R.layout.machine_list_item, COLUMNS,
                new int[] {R.id.machine_name, R.id.machine_location, R.id.machine_address});
        ((ListView) findViewById(R.id.machinelist_list)).setAdapter(adapter);
        // Shows the machines already known before any search runs.
        refreshList();
    }

    void startSearch() {
        // The service switch chooses between an HTTP search through the service and autoSearch on
        // a new thread, so the search does not run on the UI thread.
        if (AppPreferenceStore.getInstance().isFlagM(this)) {
            Intent intent = new Intent(this, HttpAccessMFPService.class);
            intent.setAction("com.velralio.rits.ps.app.search.service.find.mfp");
            startService(intent);
        } else {
            new Thread() {
                @Override
                public void run() {
                    AppDataManager.getInstance().autoSearch(MachineListActivity.this);
                }
            }.start();
        }
        // The list is refreshed after a fixed wait with whatever replies have arrived by then, not
        // when the search ends.
        pendingCancellable = new Timer();
        pendingCancellable.schedule(new RefreshTimerTask(this), SEARCH_TIME);
    }

    /** Shows the machines found and ends a running search. */
    void refreshList() {
        rows.clear();
        // A null copy or a null device list leaves the list empty.
        AppSessionManager devices = AppDataManager.getInstance().copyDeviceList();
        if (devices != null && devices.getDevices() != null) {
            for (MfdDevice device : devices.getDevices()) {
                Map<String, String> row = new HashMap<String, String>();
                row.put(COLUMNS[0], device.getDeviceName());
                row.put(COLUMNS[1], device.getDeviceLocation());
                row.put(COLUMNS[2], device.getIpAddress());
                rows.add(row);
            }
        }
        adapter.notifyDataSetChanged();
        searching = false;
        // With the reference dropped, onDestroy has no timer to cancel.
        pendingCancellable = null;
        searchingView.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.exist_msg);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.dialog_ok, new MachineListExitListener(this));
            builder.setNegativeButton(R.string.dialog_cancel, new CancelDialogListener(this));
            builder.create().show();
            // Returning true keeps the default back handling from closing the screen; the dialog's
            // buttons decide what happens.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancels a search wait that is still pending, so its task does not run after the screen
        // is gone.
        if (pendingCancellable != null) {
            pendingCancellable.cancel();
            pendingCancellable = null;
        }
        super.onDestroy();
    }
}
