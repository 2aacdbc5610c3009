/*
 * Base for format-specific extractors. extract runs parse with the context's font provider as the
 * temp file factory and reports progress through the listener. Cancellation works through a flag:
 * cancel sets it, checkCancelled throws ExtractException, and extract turns that into onCancelled.
 * The static block registers the known extensions with ExtractorRegistry.
 */
package com.lanrobex.office.powerpoint.storage;

import android.util.Log;

import com.lanrobex.office.FileFormat;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.convert.AbstractTask;
import com.lanrobex.office.powerpoint.compound.io.FormatException;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public abstract class Extractor {

	/**
	 * extract calls onStart first, onError or onCancelled on failure, and onFinish last in every
	 * case.
	 */
	public static interface ExtractListener {
		void onStart();

		void onError(Exception e);

		void onFinish();
		
		void onCancelled();
	}

	static {
		// By class name, so that each format's chain builds and runs without the other.
		ExtractorRegistry.register(FileFormat.PPT.getExtension(), "com.lanrobex.office.powerpoint.storage.PptExtractor");
		// PPS files share the PPT extractor, and PPSX files share the PPTX extractor.
		ExtractorRegistry.register(FileFormat.PPS.getExtension(), "com.lanrobex.office.powerpoint.storage.PptExtractor");
		ExtractorRegistry.register(FileFormat.PPTX.getExtension(), "com.lanrobex.office.powerpoint.storage.PptxExtractor");
		ExtractorRegistry.register(FileFormat.PPSX.getExtension(), "com.lanrobex.office.powerpoint.storage.PptxExtractor");
	}
	
	/**
	 * Volatile, so a cancel from another thread is seen by checkCancelled on the parsing thread.
	 */
	private volatile boolean cancelled = false;
	protected ExtractListener listener;
	
	protected Extractor(){
	}

	public abstract FileFormat getFileType();

	public void extract(PPTContext context, EntityManager manager) {
		// Passes a null password.
		extract(context, manager, null);
	}

	public void extract(PPTContext context, EntityManager manager, String password) {
		try {
			if (listener != null)
				listener.onStart();
			parse(manager, context.getFontProvider(), password);
		} catch (ExtractException e) {
			if (cancelled) {
				if (listener != null)
					listener.onCancelled();
			} else {
				if(listener != null){
					try{
						// Errors thrown by the listener itself are logged and not propagated out
						// of extract.
						listener.onError(new IllegalStateException(e));
					} catch(Exception e2){
						Log.e("Lanrobex", null, e2);
					}
				}
			}
		}
		catch (Exception e) {
			if(listener != null){
				try{
					listener.onError(e);
				} catch(Exception e2){
					Log.e("Lanrobex", null, e2);
				}
			}
		}
		finally
		{
			// dispose runs after success, error or cancel. Its failure is logged so that onFinish
			// still follows.
			try {
				dispose();
			} catch (Exception e) {
				Log.e("Lanrobex", "Extract dispose", e);
			}
			if (listener != null)
				try {
					listener.onFinish();
				} catch (Exception e) {
					Log.e("Lanrobex", "Extract finish but some problems..", e);
				}
		}
	}

	public void setListener(ExtractListener listener) {
		this.listener = listener;
	}

	/**
	 * extract calls only the password form of parse.
	 */
	protected abstract void parse(EntityManager manager, TempFileManager tempFileFactory) throws FormatException, IOException, ParserConfigurationException, SAXException ;

	protected abstract void parse(EntityManager manager, TempFileManager tempFileFactory, String password) throws FormatException, IOException, ParserConfigurationException, SAXException;

	/**
	 * Default for formats without encryption.
	 */
	public boolean isEncrypted() throws IOException {
		return false;
	}

	public abstract AbstractTask createModel();

	protected void dispose(){
		
	}
	
	public void cancel(){
		this.cancelled = true;
	}
	
	/**
	 * Throws ExtractException once cancel has been called.
	 */
	public void checkCancelled(){
		if(cancelled){
			throw new ExtractException();
		}
	}
}
