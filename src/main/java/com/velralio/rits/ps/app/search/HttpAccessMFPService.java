/*
 * Runs as a started Android service that looks for devices on the local network over HTTP and
 * records the ones that answer. Each start command first refreshes the phone's IPv4 address into
 * phoneIp. A find action then builds a new thread pool and posts a JSON body, built from stored
 * preferences, to the search path of every candidate address. Access and login actions post to the
 * addresses carried in the intent, each on its own thread. MfpRequestTask sends each POST and, on
 * a successful JSON reply, stores the device in AppDataManager, while a Timer started in onCreate
 * runs MfdSearchTask on a fixed schedule.
 */
package com.velralio.rits.ps.app.search;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.adapter.WifiStateReceiver;
import com.velralio.rits.ps.app.bean.AppSessionManager;
import com.velralio.rits.ps.app.bean.MfdDevice;
import com.velralio.rits.ps.app.common.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAccessMFPService extends Service {

    private static final String TAG = HttpAccessMFPService.class.getSimpleName();

    /**
     * Milliseconds allowed to open each connection, so an address with no listener costs each
     * worker at most about two seconds before the task ends.
     */
    private int connectTimeout = 2000;

    /**
     * Milliseconds allowed between reads once connected; a stalled reply ends with an IOException
     * that run logs.
     */
    private int readTimeout = 2000;

    /**
     * Registered in onCreate for Wi-Fi state and network state broadcasts, and unregistered in
     * onDestroy.
     */
    private WifiStateReceiver wifiStateReceiver;

    /**
     * Created only by the find action in onStartCommand and replaced on every find, so startSearch
     * must run after it is assigned.
     */
    private ExecutorService executor;

    /**
     * Written by updatePhoneIp at the start of every onStartCommand and read on that same thread;
     * null means no usable address, and then no requests are sent.
     */
    String phoneIp = null;

    private static String intToIp(int i) {
        return ((i & 0xFF) + "." + ((i >>= 8) & 0xFF) + "." + ((i >>= 8) & 0xFF) + "." + ((i >> 8) & 0xFF));
    }

    /**
     * Builds the request body sent to every device, filling each field from the preference getter
     * called on that line. If a put throws JSONException, the trace is printed and the partly
     * filled object is returned.
     */
    JSONObject buildRequestBody(String ipAddress) {
        JSONObject body = new JSONObject();
        try {
            body.put("ComputerName",
                    AppPreferenceStore.getInstance().getSafeFileName(getBaseContext()));
            body.put("UserName",
                    AppPreferenceStore.getInstance().getDeviceName(getBaseContext()));
            String password = AppPreferenceStore.getInstance().getHostName(getBaseContext());
            // A blank value is sent as it stands; any other value is sent Base64 encoded, and
            // Base64.DEFAULT adds a trailing newline to the encoded text.
            if (!StringUtils.isBlank(password)) {
                password = Base64.encodeToString(password.getBytes(), Base64.DEFAULT);
            }
            body.put("Password", password);
            body.put("Passcode",
                    AppPreferenceStore.getInstance().getServerUrl(getBaseContext()));
            // Put as a boolean, not a string, so the JSON carries true or false.
            body.put("Pwd4Auth",
                    AppPreferenceStore.getInstance().isEnabledD(getBaseContext()));
            body.put("MobileId",
                    AppPreferenceStore.getInstance().getLanguage(getBaseContext()));
            body.put("IpAddress", ipAddress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Sends one POST of body to url and, if the device answers with result 0 and a data object,
     * adds or updates an MfdDevice keyed by ip; every failure is logged and dropped.
     */
    class MfpRequestTask implements Runnable {
        String ip;

        String url;

        JSONObject body;

        public MfpRequestTask(String ip, String url, JSONObject body) {
            this.ip = ip;
            this.url = url;
            this.body = body;
        }

        /**
         * Reads the whole stream in 1024-byte chunks and decodes it as UTF-8. Both streams are
         * closed in finally; a close error on the input is thrown to run and logged there.
         */
        private String readStream(InputStream in) throws IOException {
            ByteArrayOutputStream byteArrayOutputStream = null;
            byte[] data = new byte[1024];
            int len;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                while ((len = in.read(data)) != -1) {
                    byteArrayOutputStream.write(data, 0, len);
                }
                byteArrayOutputStream.flush();
                return byteArrayOutputStream.toString("UTF-8");
            } finally {
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        Log.d(TAG, "IOException" + e.getMessage());
                    }
                }
                if (in != null) {
                    in.close();
                }
            }
        }

        @Override
        public void run() {
            // With a null url or body the task does nothing and no request is made.
            if (url != null && body != null) {
                HttpURLConnection urlConnection = null;
                try {
                    Log.d(TAG, "URL= " + url);
                    urlConnection = (HttpURLConnection) new URL(url)
                            .openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setConnectTimeout(connectTimeout);
                    urlConnection.setReadTimeout(readTimeout);
                    String bodystr = body.toString();
                    // Counts UTF-8 bytes rather than characters, so a body with non-ASCII
                    // preference values still gets the right length.
                    urlConnection.setRequestProperty("Content-Length",
                            String.valueOf(bodystr.getBytes("UTF-8").length));
                    urlConnection.setDoOutput(true);
                    OutputStream out = urlConnection.getOutputStream();
                    out.write(bodystr.getBytes("UTF-8"));
                    out.close();
                    int responseCode = urlConnection.getResponseCode();
                    Log.d(TAG, url + "Response code: " + responseCode);
                    // Any status other than 200 is only logged; the body is not read.
                    if (responseCode == 200) {
                        String jsonStr = readStream(urlConnection.getInputStream());
                        if (jsonStr != null) {
                            JSONObject response = new JSONObject(jsonStr);
                            // Only a reply whose integer "result" is 0 adds a device; a missing
                            // "data", "MachineName" or "Location" throws JSONException, so nothing
                            // is added.
                            if (response.has("result")
                                    && response.getInt("result") == 0) {
                                JSONObject data = response.getJSONObject("data");
                                if (data != null) {
                                    String machineName = data
                                            .getString("MachineName");
                                    String location = data
                                            .getString("Location");
                                    Log.d(TAG, "mfp IP: " + ip + " machineName: " + machineName
                                            + " location: " + location);
                                    MfdDevice md = new MfdDevice(ip, machineName, location);
                                    AppDataManager.getInstance().addOrUpdateDevice(md);
                                }
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                    Log.e(TAG, "MalformedURLException " + e.getMessage());
                } catch (IOException e) {
                    Log.e(TAG, "IOException " + e.getMessage());
                } catch (JSONException e) {
                    Log.e(TAG, "JSONException " + e.getMessage());
                } finally {
                    // Disconnects in every outcome, including exceptions, so the connection is
                    // released by each task.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }
    }

    /**
     * Started in onCreate and cancelled and cleared in onDestroy.
     */
    private Timer timer = null;

    // update address of phone
    final void updatePhoneIp() {
        // Starts from null so a lost or unsupported network leaves no old address behind.
        phoneIp = null;
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // On mobile data, every interface is scanned and the last non-loopback IPv4 address
            // found wins, since each match overwrites the one before.
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                phoneIp = inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                phoneIp = intToIp(ipAddress);
            }
            Log.d(TAG, " phone ip address " + phoneIp);
        }
        // With no address, the stored device list is cleared so no device stays listed from a
        // network the phone has left.
        if (phoneIp == null) {
            AppSessionManager asm = AppDataManager.getInstance().getDeviceList();
            if (asm != null) {
                asm.clear();
            }
        }
    }

    // search the network for MFPs
    private void startSearch() {
        // Clears earlier results first, so the list holds only devices that answer this search.
        AppSessionManager asm = AppDataManager.getInstance().getDeviceList();
        if (asm != null) {
            asm.clear();
        }

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            List<String> addressList = new ArrayList<String>();

            boolean isAtuto = AppPreferenceStore.getInstance().isAutoSelect(getBaseContext());
            if (isAtuto) {
                Log.d(TAG, "is auto search");
                if (phoneIp != null) {
                    String ipPrefix = phoneIp.substring(0, phoneIp.lastIndexOf("."));
                    for (int j = 1; j < 255; j++) {
                        if (!addressList.contains(ipPrefix + "." + j))
                            addressList.add(ipPrefix + "." + j);
                    }
                }
            }

            String ip1 = AppPreferenceStore.getInstance().getPassword(getBaseContext());
            String ip2 = AppPreferenceStore.getInstance().getDomain(getBaseContext());
            String ip3 = AppPreferenceStore.getInstance().getToken(getBaseContext());
            Log.i(TAG, "ip1 = " + ip1);
            Log.i(TAG, "ip2 = " + ip2);
            Log.i(TAG, "ip3 = " + ip3);
            // Unlike ip2 and ip3, ip1 is appended with no containment check.
            if (!StringUtils.isBlank(ip1)) {
                addressList.add(ip1);
            }
            if (!StringUtils.isBlank(ip2) && !addressList.contains(ip2)) {
                addressList.add(ip2);
            }
            if (!StringUtils.isBlank(ip3) && !addressList.contains(ip3)) {
                addressList.add(ip3);
            }

            String sn1 = AppPreferenceStore.getInstance().getRemotePath(getBaseContext());
            String sn2 = AppPreferenceStore.getInstance().getTitle(getBaseContext());
            String sn3 = AppPreferenceStore.getInstance().getPrimaryHost(getBaseContext());
            String sn4 = AppPreferenceStore.getInstance().getSecondaryHost(getBaseContext());
            String sn5 = AppPreferenceStore.getInstance().getTertiaryHost(getBaseContext());
            Log.i(TAG, "sn1 = " + sn1);
            Log.i(TAG, "sn2 = " + sn2);
            Log.i(TAG, "sn3 = " + sn3);
            Log.i(TAG, "sn4 = " + sn4);
            Log.i(TAG, "sn5 = " + sn5);

            // Each non-blank sn value is used as a prefix, with ".1" to ".254" appended, giving up
            // to 254 addresses per value; a value already in the list is not added twice.
            if (!StringUtils.isBlank(sn1)) {
                for (int j = 1; j < 255; j++) {
                    if (!addressList.contains(sn1 + "." + j))
                        addressList.add(sn1 + "." + j);
                }
            }
            if (!StringUtils.isBlank(sn2)) {
                for (int j = 1; j < 255; j++) {
                    if (!addressList.contains(sn2 + "." + j))
                        addressList.add(sn2 + "." + j);
                }
            }
            if (!StringUtils.isBlank(sn3)) {
                for (int j = 1; j < 255; j++) {
                    if (!addressList.contains(sn3 + "." + j))
                        addressList.add(sn3 + "." + j);
                }
            }
            if (!StringUtils.isBlank(sn4)) {
                for (int j = 1; j < 255; j++) {
                    if (!addressList.contains(sn4 + "." + j))
                        addressList.add(sn4 + "." + j);
                }
            }
            if (!StringUtils.isBlank(sn5)) {
                for (int j = 1; j < 255; j++) {
                    if (!addressList.contains(sn5 + "." + j))
                        addressList.add(sn5 + "." + j);
                }
            }

            Log.d(TAG, "Search number of the ip address " + addressList.size());
            // Requests are sent only when phoneIp is known, because it goes into the IpAddress
            // field of each body. Every address gets its own body and task on the shared pool.
            if (phoneIp != null) {
                for (String ip : addressList) {
                    String url = "http://" + ip + "/rws/sop/ezcsservice/mps/search/";
                    executor.execute(new MfpRequestTask(ip, url, buildRequestBody(phoneIp)));
                }
            }
        } else {
            Log.e(TAG, "No network connection currently.");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "+++ onCreate +++");

        // Registered here so Wi-Fi changes are heard for as long as the service lives; onDestroy
        // unregisters it.
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(wifiStateReceiver, intentFilter);

        timer = new Timer();
        // First run after 5000 ms, then every 60000 ms, on the Timer's single background thread.
        timer.schedule(new MfdSearchTask(this), 5000, 60000);

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "+++ onDestroy +++");
        // Order is timer, pool, then receiver; shutdownNow interrupts running tasks and drops
        // queued ones, so a search in progress stops with the service.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service works only through start commands.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        super.onUnbind(intent);
        // Returning false means onRebind will not be called for later binds.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Serializes start commands, so updating phoneIp and swapping the executor never run at
        // the same time for two intents.
        synchronized (this) {
            updatePhoneIp();
            // A null intent, as delivered after a START_STICKY restart, only refreshes the phone
            // address, since every branch checks for a non-null intent.
            if (intent != null && "com.velralio.rits.ps.app.search.service.find.mfp".equals(intent.getAction())) {
                Log.d(TAG, "+++ FIND_MFP_INTENT_FILTER +++");
                // Stops any search still running before a new one starts, so two scans never share
                // the device list.
                if (executor != null) {
                    executor.shutdownNow();
                    executor = null;
                }
                // Scales the pool with the CPU count, e.g. 4 processors gives 40 threads, because
                // most tasks spend their time waiting on network timeouts.
                int numThreads = Runtime.getRuntime().availableProcessors() * 10;
                Log.d(TAG, "Threads number: " + numThreads);
                executor = Executors.newFixedThreadPool(numThreads);
                startSearch();
            } else if (intent != null
                    && "com.velralio.rits.ps.app.search.service.access.mfp".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                // Both access and login need an "AddressIntent" string list; without it, or
                // without a phoneIp, nothing is sent.
                if (bundle != null && bundle.getStringArrayList("AddressIntent") != null) {
                    Log.d(TAG, "+++ ACCESS_MFP_INTENT_FILTER +++");
                    if (phoneIp != null) {
                        for (String ip : bundle
                                .getStringArrayList("AddressIntent")) {
                            String url = "http://" +
                                    ip + "/rws/sop/ezcsservice/mps/search/";
                            // Uses a new Thread per address rather than the executor, which exists
                            // only after a find action.
                            new Thread(new MfpRequestTask(ip, url, buildRequestBody(phoneIp)))
                                    .start();
                        }
                    }
                }
            } else if (intent != null
                    && "com.velralio.rits.ps.app.search.service.login.mfp".equals(intent.getAction())) {
                Bundle bundle = intent.getExtras();
                if (bundle != null && bundle.getStringArrayList("AddressIntent") != null) {
                    Log.d(TAG, "+++ LOGIN_MFP_INTENT_FILTER +++");
                    if (phoneIp != null) {
                        for (String ip : bundle
                                .getStringArrayList("AddressIntent")) {
                            String url = "http://" +
                                    ip + "/rws/sop/ezcsservice/mps/login/";
                            new Thread(new MfpRequestTask(ip, url, buildRequestBody(phoneIp)))
                                    .start();
                        }
                    }
                }
            }
        }
        // Asks the system to recreate the service if it is killed, which redelivers onStartCommand
        // with a null intent.
        return START_STICKY;
    }
}
