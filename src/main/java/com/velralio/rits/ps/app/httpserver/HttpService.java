/*
 * Android service that owns the HTTP server thread and a timer checking whether the last client is
 * still reachable. onCreate creates both, onStartCommand starts the thread once, and onDestroy
 * cancels the timer, stops the server and calls SocketRegistry.closeAll. The static serverRunning
 * and clientConnected flags gate the timer's probes.
 */
package com.velralio.rits.ps.app.httpserver;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.velralio.rits.ps.app.httpserver.handlers.AppContextProvider;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.Timer;

public class HttpService extends Service {

    static boolean serverRunning = false;
    static boolean clientConnected = false;
    static int RESULT_CONNECTED = 0;
    Toast networkToast = null;
    private Timer checkTimer = null;
    private HttpServerThread serverThread = null;

    private static int RESULT_TIMEOUT = 1;
    private static int RESULT_IO_ERROR = 2;
    private static int RESULT_ERROR = 3;

    /**
     * Tries a TCP connect with a 2000 ms timeout and maps the outcome to a code: 0 connected, 1
     * timed out, 2 other I/O failure, 3 anything else. An example of the last case is the
     * IllegalArgumentException for a port outside 0 to 65535. SocketTimeoutException is an
     * IOException, so its catch must come first.
     */
    final int probeHost(String hostName, int port) {
        int result = RESULT_ERROR;
        Socket s = null;
        try {
            SocketAddress sa = new InetSocketAddress(hostName, port);
            s = new Socket();
            s.connect(sa, 2000 /*milliseconds*/);
            result = RESULT_CONNECTED;
        } catch (SocketTimeoutException e) {
            result = RESULT_TIMEOUT;
        } catch (IOException e) {
            result = RESULT_IO_ERROR;
        } catch (Exception e) {
            // any other failure keeps RESULT_ERROR
        } finally {
            try {
                if (s != null) {
                    s.close();
                }
            } catch (IOException e) {
                Log.w("HttpService", "Close Socket:" + e.getMessage());
            }
        }
        return result;
    }

    public static void setClientConnected(boolean clientConnected) {
        HttpService.clientConnected = clientConnected;
    }

    private void startPolling() {

        if (this.checkTimer != null) {
            return;
        }

        this.checkTimer = new Timer();
        // Runs ServerCheckTask on the timer's own thread, at once and then every 5000 ms. The
        // check above keeps repeated calls from starting a second timer.
        this.checkTimer.schedule(new ServerCheckTask(this), 0, 5000);
    }

    public static void setServerRunning(boolean serverRunning) {
        HttpService.serverRunning = serverRunning;
    }

    /**
     * Created while the service is constructed on the main thread, so results posted from the
     * timer thread are handled there, where toasts can be shown.
     */
    Handler handler = new ServiceMessageHandler(this);

    @Override
    public IBinder onBind(Intent intent) {

        Log.w("HttpService", "onBind");

        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.w("HttpService", "onCreate");

        if (this.serverThread == null) {
            this.serverThread = new HttpServerThread(this, "HttpServer");
        }

        AppContextProvider.getInstance().setContext(this);

        startPolling();
    }

    @Override
    public void onDestroy() {
        if (this.checkTimer != null) {
            this.checkTimer.cancel();
        }

        if (this.serverThread != null) {
            this.serverThread.stopServer();
        }

        Log.i("HttpService", "onDestroy");
        super.onDestroy();
        
        // close all sockets
        SocketRegistry.getInstance().closeAll();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("HttpService", "onStartCommand. Received start id " + startId + ": " + intent);

        // A Thread may be started only once. The running check stops repeated start commands from
        // calling start again, and running is set first so the loop in run does not exit at once.
        if (this.serverThread != null && !this.serverThread.isRunning()) {
            this.serverThread.setRunning(true);
            this.serverThread.start();
        }

        return START_STICKY;
    }


}
