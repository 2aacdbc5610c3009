/*
 * Keeps an entity's bytes in a file with a weakly referenced in-memory copy: getBytes returns the
 * cached array while the garbage collector still holds it, otherwise rereads the whole file, and
 * load delegates to getBytes. The file fallback works only after a call to writeFile.
 */
package com.lanrobex.office.powerpoint.storage;

import com.google.common.io.Closeables;
import com.lanrobex.office.powerpoint.format.binary.file.RecordType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Bytes backed by a file, cached through a weak reference.
 */
public class FileBackedBytes extends Entity<byte[]> {

	private static final long serialVersionUID = 2669489491953952150L;

	private File file;
	private WeakReference<byte[]> cachedBytes;
	private RecordType sink;
	

	public FileBackedBytes(EntryPath entryPath) {
		super(entryPath);
	}


	public void setSink(RecordType sink){
		this.sink = sink;
	}
	
	public void writeFile(File file, byte[] bytes) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(bytes);
			out.flush();
			out.close();
			// The file is recorded only after a successful write, so a failed write leaves
			// getBytes with no file to reread.
			this.file = file;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void setCachedBytes(byte[] bytes){
		this.cachedBytes = new WeakReference<byte[]>(bytes);
	}
	
	public byte[] getBytes(){
		byte[] bytes = cachedBytes == null ? null : cachedBytes.get();
		
		if (bytes == null && file != null){
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				bytes = new byte[(int) file.length()];
				in.read(bytes);
				// Recaching lets later calls reuse this array until it is collected.
				cachedBytes = new WeakReference<byte[]>(bytes);
			} catch (IOException e) {
				// A read failure gives null, the same result as having neither cache nor file.
				return null;
			} finally {
				Closeables.closeQuietly(in);
			}
			
			
		}
		return bytes;
		
	}
	
	
	public RecordType getSink() {
		return sink;
	}


	@Override
	public byte[] load() {
		return getBytes();
	}

	
	
}
