/*
 * Listens on a fixed TCP port and starts one HttpHandler thread per accepted client. The socket is
 * bound in the constructor, and the loop in run repeats while running is true. HttpService starts
 * the thread through setRunning and start, and stops it with stopServer. The address of the latest
 * client is kept in a static field that ServerCheckTask reads.
 */
package com.velralio.rits.ps.app.httpserver;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class HttpServerThread extends Thread {

    private static int port = 58080;
    private static String currentMfpAddress = null;
    private volatile boolean running = false;
    private ServerSocket serverSocket = null;
    private Object pauseLock = new Object();
    private boolean paused = false;
    private Context context;


    public HttpServerThread(Context context, String name) {
        this.context = context;
        this.setName(name);

        // If binding fails the error is only logged; serverSocket then stays unbound or null, and
        // run returns at once.
        try {
            this.serverSocket = new ServerSocket();
            this.serverSocket.setReuseAddress(true);
            this.serverSocket.bind(new InetSocketAddress(port));
            Log.w("HttpServer start", name);
        } catch (IOException e) {
            Log.e("HttpServer start error", e.getMessage());
        }
    }

    public static String getCurrentMfpAddress() {
        return currentMfpAddress;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Clearing running and then closing the socket makes a blocked accept throw. The loop logs
     * that IOException and exits on its next check of running.
     */
    public void stopServer() {
        this.running = false;

        if (this.serverSocket != null) {
            try {
                this.serverSocket.close();
            } catch (IOException e) {
                Log.e("HttpServer close error", e.getMessage());
            }
        }
    }


    @Override
    public void run() {
        super.run();

        if (this.serverSocket == null || !this.serverSocket.isBound()) {
            return;
        }

        while (this.running) {

            try {

                synchronized (pauseLock) {
                    while (paused) {
                        pauseLock.wait();
                    }
                }

                Socket s = this.serverSocket.accept();

                // accept above blocks until a client connects. Each accepted socket is registered
                // with SocketRegistry, whose closeAll is called by HttpService.onDestroy.
                SocketRegistry.getInstance().register(s);

                if (paused) {
                    continue;
                }

                // Overwritten by each new client, so only the most recent peer is probed by
                // ServerCheckTask.
                currentMfpAddress = s.getInetAddress().getHostAddress();
                Log.i("HTTP Server", ">>>>>>Current MFP is : " + currentMfpAddress);

                HttpHandler handler = new HttpHandler(this.context, s);
                new Thread(handler).start();

            } catch (IOException e) {
                Log.e("HttpServer IOException", e.getMessage());
            } catch (InterruptedException e) {
                Log.e("HttpServer InterruptedException", e.getMessage());
            }
        }
    }

}
