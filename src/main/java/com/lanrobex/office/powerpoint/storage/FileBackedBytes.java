package com.lanrobex.office.powerpoint.storage;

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
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(bytes);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.file = file;
	}
	
	public void setCachedBytes(byte[] bytes){
		this.cachedBytes = new WeakReference<byte[]>(bytes);
	}
	
	public byte[] getBytes(){
		byte[] bytes = cachedBytes.get();
		
		if (bytes == null){
			FileInputStream in;
			try {
				in = new FileInputStream(file);
				bytes = new byte[(int) file.length()];
				in.read(bytes);
				cachedBytes = new WeakReference<byte[]>(bytes);
				in.close();	
			} catch (IOException e) {
				return null;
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
