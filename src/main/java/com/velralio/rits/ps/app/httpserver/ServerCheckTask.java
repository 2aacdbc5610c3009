/*
 * Each timer tick probes port 80 on the latest client's address and posts the result code to the
 * service's handler. The probe is skipped before any client has connected and while both status
 * flags are false.
 */
package com.velralio.rits.ps.app.httpserver;

import java.util.TimerTask;

class ServerCheckTask extends TimerTask {

    final HttpService service;

    ServerCheckTask(HttpService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {

        String mfpAddress = HttpServerThread.getCurrentMfpAddress();
        if (mfpAddress == null) {
            return;
        }

        if (!HttpService.serverRunning && !HttpService.clientConnected) {
            return;
        }

        int result = this.service.probeHost(mfpAddress, 80);
        this.service.handler.sendEmptyMessage(result);
    }
}
