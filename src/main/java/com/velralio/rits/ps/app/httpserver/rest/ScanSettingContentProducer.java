/*
 * Writes the scan settings JSON into the HTTP response stream as UTF-8, asking the handler for a
 * fresh reply on each write and logging it before sending.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.http.entity.ContentProducer;

class ScanSettingContentProducer implements ContentProducer {

    final ScanGetSettingHandler handler;

    ScanSettingContentProducer(ScanGetSettingHandler handler) {
        this.handler = handler;
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {

        OutputStreamWriter writer = null;
        try {
            writer = new OutputStreamWriter(outStream, "UTF-8");

            // Built at write time, so each write of the entity reflects the preferences current at
            // that moment.
            String resp = handler.createScanJson();
            handler.logInfo("", "resp:" + resp);
            writer.write(resp);
            writer.flush();

        } finally {
            // Closing the writer also closes outStream; errors from that close are ignored, while
            // errors from writing reach the caller as IOException.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {

                }
            }
        }
    }
}
