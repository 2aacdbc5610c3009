/*
 * Writes the owner's result JSON to the response stream as UTF-8 and logs it; the writer is closed
 * in every case, which also closes the given stream, and errors on close are ignored.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.http.entity.ContentProducer;

class ScanResultContentProducer implements ContentProducer{
	final ScanPostResultAction owner;
	
	ScanResultContentProducer(ScanPostResultAction owner){
		this.owner = owner;
	}

	@Override
	public void writeTo(OutputStream out) throws IOException {
		OutputStreamWriter w = null;
		try {
			w = new OutputStreamWriter(out, "UTF-8");
			String resp = owner.getScanResultJson();
			owner.logEntry("", "resp:" + resp);
			w.write(resp);
			w.flush();
		}finally{
			try{
				if (w != null){
					w.close();
				}
			}catch(IOException ex){
			}
		}
	}
}
