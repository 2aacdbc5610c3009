/*
 * Answers a scan-result request with a fixed success JSON built from the default code, an empty
 * message and a true flag; ScanResultContentProducer writes it when the response entity is sent.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import android.content.Context;
import android.util.Log;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

public class ScanPostResultAction implements HttpRequestHandler{
	private Context context = null;
	
	public ScanPostResultAction(Context context){
		this.context = context;
	}
	
	/**
	 * Takes no input, so every call returns the same result.
	 */
	final String getScanResultJson(){
		String uri = new String("");
		return RestApiHelper.buildResultJson(RestApiHelper.defaultErrorCode, 
				RestApiHelper.emptyString, true);
	}
	
	final void logEntry(String where, String that){
		RestApiHelper.logDebug("RestScanPostResultAction", where, that);
	}
	
	@Override
	public void handle(HttpRequest request, HttpResponse response,
			HttpContext context) {
		Log.w("RestScanPostResultAction", "handle: " + request.getRequestLine().getUri());
		logEntry("handle", "Url:" + request.getRequestLine().getUri());
		
		// The JSON is produced only when the entity is written out, after handle returns.
		EntityTemplate body = new EntityTemplate(new ScanResultContentProducer(this));
		
		response.setHeader("Content-Type", "application/json;charset=UTF-8");
		response.setEntity(body);
		
		Log.w("RestScanPostResultAction", "handle finish");
	}
}
