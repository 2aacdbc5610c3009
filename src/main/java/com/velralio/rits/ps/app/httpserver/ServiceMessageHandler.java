/*
 * Handles probe results on the main thread. Any code other than RESULT_CONNECTED (timeout 1, I/O
 * error 2, other 3) clears both status flags and shows a centered toast with the
 * fileList_scanning_network_connection_interrupt text.
 */
package com.velralio.rits.ps.app.httpserver;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.velralio.rits.ps.app.R;

class ServiceMessageHandler extends Handler {

    final HttpService service;

    ServiceMessageHandler(HttpService service) {
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Clearing both flags also makes ServerCheckTask skip further probes until other code sets
        // a flag again. Cancelling the previous toast keeps repeated failures from stacking
        // toasts.
        if (msg.what != HttpService.RESULT_CONNECTED) {
            HttpService.serverRunning = false;
            HttpService.clientConnected = false;
            
            if (this.service.networkToast != null) {
                this.service.networkToast.cancel();
                this.service.networkToast = null;
            }

            this.service.networkToast = Toast.makeText(this.service, R.string.fileList_scanning_network_connection_interrupt, Toast.LENGTH_LONG);
            this.service.networkToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            this.service.networkToast.show();
        }
    }
}
