/*
 * Receives an uploaded scan and saves the document inside it. handle refuses the request when free
 * space is low; otherwise processUpload copies the raw multipart body to a temp file and reads its
 * first 4096 bytes to get a file name and the document's start signature. The end comes from a
 * trailer marker or, for TIFF, the closing boundary. It is searched in the first block if the body
 * fit there, else in the last 1024 bytes. The range is copied to the document directory, a
 * broadcast names the file, and handle replies with JSON.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.common.ScanPrintIntents;
import com.velralio.rits.ps.app.httpserver.handlers.AppContextProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.Socket;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;
import org.json.JSONObject;

public class ScanPostJobDataAction implements HttpRequestHandler {
	
	
	// PDF
	public final static byte[] pdfStartMarker = {'%','P','D','F','-'};
	public final static byte[] pdfEndMarker = {'%', '%', 'E', 'O', 'F'};
	public final static byte[] jpegStartMarker = {(byte)0xFF, (byte)0xD8};
	public final static byte[] jpegEndMarker = {(byte)0xFF, (byte)0xD9};
	public final static byte[] tiffLittleEndianMarker = {'I','I',42,0};
	public final static byte[] tiffBigEndianMarker = {'M','M',0,42};

    /**
     * Zero-length trailer used for TIFF, whose end offset is already exclusive.
     */
    public final static byte[] emptyBytes = {};
    private Context context = null;
    private Socket socket = null;

	
	
	public ScanPostJobDataAction(Context context, Socket socket){
		this.context = context;
        this.socket = socket;
	}
	
	/**
	 * Returns the index of the first signature byte, or -1. TIFF tries the little-endian header
	 * before the big-endian one; any type other than PDF or TIFF is searched as JPEG.
	 */
	private int findStartMarker(String docType, byte[] bytes)
	{
		byte[] startMarkerInByte;
		if ("PDF".equals(docType)){
			startMarkerInByte = pdfStartMarker;
		}else{
			if ("TIFF".equals(docType)){
				int p = indexOfBytes(bytes, tiffLittleEndianMarker);
				if (p != -1){
					return p;
				}

				startMarkerInByte = tiffBigEndianMarker;
			}else{
				startMarkerInByte = jpegStartMarker;
			}
		}
		return indexOfBytes(bytes, startMarkerInByte);
	}
	
	
	/**
	 * Returns the index where the end marker begins, not past it, or -1; a start of -1 is treated
	 * as 0. Every non-PDF type uses the JPEG markers, so TIFF callers use findBoundaryEnd instead.
	 */
	private int findEndMarker(String docType, byte[] bytes, int startIndex){
		int retIdx = -1;
		byte[] startMarkerInBytes;
		byte[] endMarkerInBytes;
		
		if (startIndex == -1){
			startIndex = 0;
		}
		if ("PDF".equals(docType)){
			startMarkerInBytes = pdfStartMarker;
			endMarkerInBytes = pdfEndMarker;
		}else{
			startMarkerInBytes = jpegStartMarker;
			endMarkerInBytes = jpegEndMarker;
		}
		retIdx = findMarkerEnd(bytes, startIndex, startMarkerInBytes, endMarkerInBytes);
		return retIdx;
		
	}
	
	/**
	 * Scans backward from just before startIndex for the last "--boundary--" and returns the
	 * exclusive end of the data before it, stepping back over CR and LF. Example with boundary
	 * "b": data ending at 9, CR at 10, LF at 11, marker at 12 to 16, startIndex 17: the match is
	 * at i=16, k starts at 12, skips 11 and 10, and 10 is returned. Returns -1 once a candidate
	 * would start before index 0, or on an exception.
	 */
	private int findBoundaryEnd(byte[] bytes, int startIndex,String boundary){
		String endMarker = "--" + boundary + "--";
		int ret = -1;
		try{
			byte[] endMarkerBytes = endMarker.getBytes("UTF-8");
			int i = startIndex - 1;
			for (;i >= 0; i--){
				int j = endMarkerBytes.length - 1;
				for (; j >= 0; j--){
					int index = i - endMarkerBytes.length + j + 1;
					if (index < 0){
						ret = -1;
						return ret;
					}
					if (bytes[index] != endMarkerBytes[j]){
						break;
					}
				}
        		if (j == -1){
        			// step back over the line break before the closing boundary
        			int k = i - endMarkerBytes.length + 1;
        			for (; k > 0; k--){
        				byte b = bytes[k - 1];
        				if ((b != '\n') && (b != '\r')){
							break;
						}
        			}
        			ret = k;
        			break;
        		}
        	}
		}catch(Exception ex){
			ret = -1;
		}
		return ret;
	}
	
	/**
	 * Forward search for the first end marker, beginning at start plus the start marker's length
	 * so the start marker's own bytes are not tested; returns the marker's first index or -1. With
	 * start 0 on the tail buffer the first few bytes are skipped the same way.
	 */
	private int findMarkerEnd(byte[] bytes, int start, byte[] startMarkerInBytes, byte[] endMarkerInBytes){
	    int len = bytes.length;
	    
	    int i = start + startMarkerInBytes.length;
	    for(; i <= len - endMarkerInBytes.length; i++){
	    	int j = 0;
	    	for (; j < endMarkerInBytes.length; j++){
	    		if (bytes[i+j] != endMarkerInBytes[j]){
	    			break;
	    		}
	    	}
	    	if (j == endMarkerInBytes.length){
	    		return i;
	    	}
	    }
	    
	    return -1;
	}
	/**
	 * Plain first-match search; returns -1 when the pattern is longer than the data.
	 */
	private int indexOfBytes(byte[] bytes, byte[] matchBytes){
	    int len = bytes.length;
	    for(int i = 0; i <= len - matchBytes.length; i++){
	    	int j = 0;
	    	for(; j < matchBytes.length; j++){
				if(bytes[i+j] != matchBytes[j]){
					break;
				}
	    	}
	    	if (j == matchBytes.length){
				return i;
	    	}
	    }
	    return -1;
	}
	

	/**
	 * Account name, else user id; used both as the temp file name and as the prefix of the saved
	 * name.
	 */
	private String getTempFileName(){
		String tempfileName = AppPreferenceStore.getInstance().getAccountName(context);
		if (tempfileName == null || tempfileName.length() == 0){
			tempfileName = AppPreferenceStore.getInstance().getUserId(context);
		}
		return tempfileName;
	}

	private void logEntry(String where, String that){
		RestApiHelper.logDebug("RestScanPostJobDataAction", where, that);
	}
	/**
	 * Returns false when any check fails or an IOException occurs during analysis. The temp file
	 * holds the raw body with multipart headers and boundaries, and all later offsets refer to
	 * positions in it.
	 */
	private boolean processUpload(HttpRequest request, HttpResponse response, HttpContext httpContext){
		String boundary = null;
		HttpEntity entity;
		boolean retValue = true;
		BasicHttpEntityEnclosingRequest ehr = null;
			
		String finalFileName = "";
		
		if(request instanceof BasicHttpEntityEnclosingRequest){
			ehr = (BasicHttpEntityEnclosingRequest)request;
			entity = ehr.getEntity();

	        Header header = entity.getContentType();
	        String value = header.getValue();
	        logEntry("postProcess", "header value:" + value);
	        int p = value.indexOf("boundary=");
	        if(p != -1){
	        	// The boundary is all text after "boundary=" up to the end of the header value.
	        	boundary = value.substring(p+9);
	        }else{
	        	Log.e("RestScanPostJobDataAction", "Cannot get file content");
	        	return false;
	        }
	        InputStream in = null;
			FileOutputStream fos = null;
			String tempfileName;
			String tempFilePath;
			File tempFile;

			byte[] buf = new byte[4096];
	        try{
	        	in = entity.getContent();
				tempfileName = getTempFileName();
				tempFilePath = FileUtils.getTempDirectory() + java.io.File.separator + tempfileName;
				// An empty name leaves the path ending in a separator, so "1" is appended to name
				// a file instead of the directory.
				if (tempFilePath.lastIndexOf("/") == tempFilePath.length()-1){
					tempFilePath = tempFilePath + "1";
				}
				logEntry("", "tempFilePath:" + tempFilePath + ", tempfileName:" + tempfileName);
				tempFile = new File(tempFilePath);
				if (tempFile.exists() && tempFile.isFile()){
					logEntry("", "tempFilePath is here:");
					tempFile.delete();
				}
				fos = new FileOutputStream(tempFile);
				long readLen = 0;
				// Copies the body unchanged until end of stream; readLen is only logged.
				do{
					int len = in.read(buf);
					if (len == -1){
						break;
					}
					
					fos.write(buf, 0, len);
					readLen = readLen + len;
				}while (true);
				fos.flush();
				logEntry("", "len:" + readLen);
	        }catch (Exception e){
	        	logEntry("write default file", "error:" + e.getMessage());
	        	//close file
	        	try{
					if (in != null){
						in.close();
					}
					if (fos != null){
						fos.close();
					}					
				}catch(Exception ex){
				}
	        	return false;
			}

			// post process
			try{
				if (in != null){
					in.close();
				}
				fos.close();
			}catch(Exception ex){
			}
			
			// analyze file
			byte[] currentBuf = new byte[4096];
			byte[] endBuf = new byte[1024];
			long begin = 0, offset;
			long end = 0;
			FileOutputStream fos2 = null;
			RandomAccessFile raf = null;
			// The finally block sends the broadcast on every exit from this block, including early
			// returns, so the name it carries can be empty or lack the prefix.
			try{
				raf = new RandomAccessFile(tempFilePath, "r");
				
				long fileSize = raf.length();
				// One read of up to 4096 bytes; len below the buffer size means the whole body was
				// read here.
				int len = raf.read(currentBuf);
				if (len == -1){
					Log.e("RestScanPostJobDataAction", "Can't read file begin contents.");
					logEntry("Get Scanned File", "Can't read file begin contents.");
					return false;
				}
				// Decoded with the default charset for text searches only; byte offsets are taken
				// from currentBuf.
				String currentString = new String(currentBuf);

				// A name in a JSON part wins; otherwise the filename attribute of the "_data" part
				// is used.
				finalFileName = extractFileNameFromJson(currentString);
				logEntry("", "finalFileName from json:" + finalFileName + ", tempfileName:" + tempfileName);
				if (finalFileName == null || "".equals(finalFileName)){
					p = currentString.indexOf("name=\"_data\"; filename=\"");
					if (p == -1){
						Log.e("RestScanPostJobDataAction", "Can't obtain the File Name");
						return false;
					}
					// 24 is the length of the searched text, so tmp starts at the first character
					// of the file name.
					int p2 = 24;
					String tmp = currentString.substring(p+p2);
					int q = tmp.indexOf("\"");
					if (q == -1){
						Log.e("RestScanPostJobDataAction", "Can't obtain the File Name");
						return false;
					}
					finalFileName = tmp.substring(0, q);
				}
				
				if (finalFileName == null || "".equals(finalFileName)){
					Log.e("RestScanPostJobDataAction", "Can't obtain the File Name");
					return false;
				}

				
				if (tempfileName != null && tempfileName.length() != 0){
					// For example "acct" and "scan.pdf" give "acct_scan.pdf", and the document
					// type is derived from this combined name.
					finalFileName = tempfileName + "_" + finalFileName;
				}
				String docType = FileUtils.getDocumentType(finalFileName);
				
				// The start is searched only in the first block, so the signature must lie within
				// the first 4096 bytes.
				begin = findStartMarker(docType, currentBuf);
				logEntry("Get Scanned File", "begin is " + begin);
				if (begin == -1){
					Log.e("RestScanPostJobDataAction", "Can't find the begin str's index.");
					return false;
				}
				
				// When the body fit in the first block the end is searched there; for TIFF the
				// backward scan starts at len, so only bytes actually read are examined.
				if (len < currentBuf.length){
					if ("TIFF".equals(docType)){
						end = findBoundaryEnd(currentBuf, len, boundary);
						logEntry("Get end 1", "end:" + end);
					}else
					{
						end = findEndMarker(docType, currentBuf, (int)begin);
					}
				}else{
					// Tail search: positions in endBuf are shifted by offset into file positions.
					// For a 10000-byte file offset is 8976, so a marker at 900 in endBuf gives end
					// 9876.
					offset = Math.max(0L, fileSize - endBuf.length);
					raf.seek(offset);
					len = raf.read(endBuf);
					if (len == -1){
						Log.e("RestScanPostJobDataAction", "Can't read file end contents.");
						return false;
					}
					if ("TIFF".equals(docType)){
						end = findBoundaryEnd(endBuf, len, boundary);
						logEntry("Get end 2", "end:" + end);
						
						end = (end == -1) ? -1 : end + offset;
						logEntry("Get end 3", "end:" + end);
					}else{
						int endIdx = findEndMarker(docType, endBuf, 0);
						end = (endIdx == -1) ? -1 : offset + endIdx;
					}
				}
				
				// Also rejects a missing end, since -1 never exceeds a found begin.
				if (end <= begin){
					Log.e("RestScanPostJobDataAction", "Parsing Scan file faied.");
					return false;
				}
				byte[] buffer = new byte[4096];
				// write scan file
				raf.seek(begin);
				// getName drops any directory parts so the file lands directly in the document
				// directory.
				String filePath = FileUtils.getDocumentDirectory() + java.io.File.separator + new File(finalFileName).getName();
				logEntry("Get Scanned File", "write filePath:" + filePath);
				File targetFile = new File(filePath);
				fos2 = new FileOutputStream(targetFile);
				// Copies whole 4096-byte chunks while more remain, then the rest plus the trailer
				// length, so "%%EOF" or the JPEG end marker is included; TIFF adds nothing.
				// Example PDF with begin 100 and end 5000: one chunk moves begin to 4196, then
				// 804+5=809 bytes are written and begin reaches 5005.
				while ( end - begin > 0){
					Log.e("RestScanPostJobDataAction", "Reading File: (end - begin)="+(end - begin));
					if ((end - begin) > 4096){
						raf.read(buffer);
						fos2.write(buffer, 0, buffer.length);
						begin = begin + 4096;
					}else{
						int l = (int)(end - begin) + getTrailerMarker(docType).length;
						byte[] read = new byte[l];
						raf.read(read);
						fos2.write(read, 0, read.length);
						begin = begin + l;
					}
				}
				fos2.flush();
				
			}catch(IOException ex){
				retValue = false;
				Log.e("RestScanPostJobDataAction", "[IOException]Processing file exception:" + tempFilePath + ": " + ex.getMessage());
			}finally{					
				//close files
				sendScanBroadcast(finalFileName);
				try{
					if (raf != null){
						raf.close();
					}
					if (fos2 != null){
						fos2.close();
					}
				}catch(Exception ex){
				}
				
				if (tempFile.exists() && tempFile.isFile()){
					// the temporary file is left in place
				}
			}
		}else{
			retValue = false;
			Log.e("RestScanPostJobDataAction", "request is not BasicHttpEntityEnclosingRequest.");
		}
		return retValue;
	}
	private byte[] getTrailerMarker(String docType) {
		byte[] trailerBytes;
		if ("PDF".equals(docType)){
			trailerBytes = pdfEndMarker;
		}else{
			if ("TIFF".equals(docType)){
				trailerBytes = emptyBytes;
			}else{
				trailerBytes = jpegEndMarker;
			}
		}
		return trailerBytes;
	}

	/**
	 * Parses the text from the first {" to the first "} inclusive as JSON and reads the file name
	 * key; returns null when the markers are missing or out of order, parsing fails or the key is
	 * absent.
	 */
	private String extractFileNameFromJson(String currentString){
		if (currentString == null || "".equals(currentString)){
			return null;
		}
		int beginIdx = currentString.indexOf("{\"");
		int endIdx = currentString.indexOf("\"}");
		if (beginIdx == -1 || endIdx == -1 || beginIdx >= endIdx){
			return null;
		}
		String jsonString = currentString.substring(beginIdx, endIdx+2);
		String fileName = null;
		try{
			JSONObject jsonObj = new JSONObject(jsonString);
			fileName = jsonObj.getString(RestApiHelper.keyFileName);
		}catch(Exception ex){
			ex.printStackTrace();
			logEntry("getFileNameFromJson", "excp:" + ex.getMessage());
			return null;
		}
		logEntry("getFileNameFromJson", "fileName:" + fileName);
		return fileName;
	}
	
	/**
	 * docName may be empty when processing stopped before a name was found.
	 */
	public void sendScanBroadcast(String docName){
		Intent intent = new Intent();
		intent.putExtra(ScanPrintIntents.scanDocumentNameKey, docName);
		intent.setAction(ScanPrintIntents.scanFileAction);
		context.sendBroadcast(intent);
	}
	
	/**
	 * Always answers with a JSON content type; an error while building the entity is swallowed,
	 * leaving the response without a body.
	 */
	@Override
	public void handle(HttpRequest request, HttpResponse response,
			HttpContext httpContext) {
		boolean ret;
		String resp;
		Log.w("RestScanPostJobDataAction", "handle: " + request.getRequestLine().getUri());
		logEntry("handle", "url:" + request.getRequestLine().getUri());
		response.setHeader("Content-Type", "application/json;charset=UTF-8");

		// 5242880 bytes is 5 MiB; the check comes before the body is read, so a refused request
		// writes nothing to storage.
		if(AppContextProvider.getInstance().getFreeSpace() < 5242880L){
			Log.e("RestScanPostJobDataAction", "Android free space < " + "5M");
			
			try{
				resp = RestApiHelper.buildResultJson(RestApiHelper.errorCodeLowFreeSpace, 
						RestApiHelper.msgLowFreeSpace, false);
				StringEntity entity = new StringEntity(resp);
				response.setEntity(entity);
			}catch (Exception ex){
				logEntry("write default file", "error:" + ex.getMessage());
			}
			return;
		}

		ret = processUpload(request, response, httpContext);
		logEntry("postProcess", "postProcess ret:" + ret);
		
		try{
			// Every processUpload failure maps to the same invalid-parameter result.
			if (ret){
				resp = RestApiHelper.buildResultJson(RestApiHelper.defaultErrorCode, 
						RestApiHelper.emptyString, true);
				StringEntity entity = new StringEntity(resp);
				response.setEntity(entity);
			}else{
				resp = RestApiHelper.buildResultJson(RestApiHelper.errorCodeInvalidParam, 
						RestApiHelper.msgMultipartWrong, false);
				StringEntity entity = new StringEntity(resp);
				response.setEntity(entity);
			}
		}catch (Exception ex){
		}
		logEntry("handle", "finish handle().");

		Log.w("RestScanPostJobDataAction", "handle finish");
	}
	

}
