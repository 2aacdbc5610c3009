/*
 * Starts a machine search when Wi-Fi is connected and otherwise shows a Wi-Fi unavailable toast;
 * clicks while a search is running do nothing.
 */
package com.velralio.rits.ps.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 *The click listener for WIFI.
 */
class WifiCheckClickListener implements View.OnClickListener {

    final MachineListActivity activity;

    /**
     * Instantiates a new onclick listener.
     */
    WifiCheckClickListener(MachineListActivity activity) {
        this.activity = activity;
    }

    /**
     * On click.
     */
    @Override
    public void onClick(View v) {
        // While searching is true the click returns at once; the flag is set below, just before
        // startSearch.
        if (activity.searching) {
            return;
        }
        // get WIFI status
        ConnectivityManager connectManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifiState = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        Log.i("MachineListActivity", "[OnClickListener]wifiState = " + wifiState);
        // WIFI connected.
        if (wifiState == NetworkInfo.State.CONNECTED) {
            // Any pending cancellable is cancelled and cleared before the new search, then the
            // searching view is shown and the flag set before startSearch runs.
            if (activity.pendingCancellable != null) {
                activity.pendingCancellable.cancel();
                activity.pendingCancellable = null;
            }
            activity.searchingView.setVisibility(View.VISIBLE);
            activity.searching = true;
            activity.startSearch();
        } else { // WIFI disconnected
            // The previous toast is cancelled first, so repeated taps show one long centered
            // message instead of a queue.
            if (activity.wifiToast != null) {
                activity.wifiToast.cancel();
                activity.wifiToast = null;
            }
            // pop-up message
            activity.wifiToast = Toast.makeText(activity, R.string.msg_wifi_unavailable, Toast.LENGTH_LONG);
            activity.wifiToast.setGravity(Gravity.CENTER, 0, 0);
            activity.wifiToast.show();
        }
    }

}
