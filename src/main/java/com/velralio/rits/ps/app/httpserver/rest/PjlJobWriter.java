/*
 * Streams the requested print job to the client when the response entity is written, by delegating
 * to the action's sendPjlJob.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import java.io.OutputStream;

import org.apache.http.entity.ContentProducer;

class PjlJobWriter implements ContentProducer {
	final RestPrintPostJobDataAction action;

	PjlJobWriter(RestPrintPostJobDataAction action) {
		this.action = action;
	}

	@Override
	public void writeTo(OutputStream outstream) {
		// send job to printer
		try {
			boolean bex = action.sendPjlJob(outstream);
			action.log("handle", "sendPJLJob() return:" + bex);
		} catch (Exception e) {
			action.log("handle", "sendPJLJob() failed: " + e);
			// writeTo here declares no checked exception, so any failure is rethrown unchecked
			// with the original exception as its cause.
			throw new IllegalStateException("sendPJLJob() failed", e);
		}
	}
}
