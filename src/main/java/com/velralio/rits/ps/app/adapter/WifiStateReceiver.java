/*
 * This receiver handles two Wi-Fi broadcasts and looks for loss of Wi-Fi in either one. When it
 * finds it, it empties the machine list kept by AppDataManager.
 */
package com.velralio.rits.ps.app.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.bean.AppSessionManager;

/**
 * When Wi-Fi is turned off or its network disconnects, the machines found on it are dropped.
 */
public class WifiStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the DISABLED state counts here; DISABLING and ENABLED do not. A missing state extra
        // defaults to UNKNOWN, which also does not count.
        boolean wifiOff = WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)
                && intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN) == WifiManager.WIFI_STATE_DISABLED;
        // The network info is read for every action. It is null when the extra is absent, and then
        // disconnected stays false.
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        boolean disconnected = WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)
                && info != null && !info.isConnected();
        if (wifiOff || disconnected) {
            Log.i("WifiStateReceiver", "Wi-Fi lost, clear the machine list");
            AppSessionManager asm = AppDataManager.getInstance().getDeviceList();
            // The device list may be null when no search has run. clear() then installs a new
            // empty list, so a list handed out earlier keeps its machines.
            if (asm != null) {
                asm.clear();
            }
        }
    }
}
