/*
 * Writes the print job list JSON into the response body in UTF-8, asking the given
 * RestPrintGetJobListAction for it only when the entity is written out.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.http.entity.ContentProducer;

class JobListWriter implements ContentProducer {
	final RestPrintGetJobListAction action;

	JobListWriter(RestPrintGetJobListAction action) {
		this.action = action;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		OutputStreamWriter writer = null;
		try {
			writer = new OutputStreamWriter(outstream, "UTF-8");
			String resp = action.createJobListJson();
			action.log("", "resp:" + resp);
			writer.write(resp);
			writer.flush();
		} finally {
			if (writer != null)
				try {
					writer.close();
				} catch (IOException e) {
				}
		}
	}
}
