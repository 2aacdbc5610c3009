/*
 * Ties an entry path to a data block that can be written out and read back. save takes the block's
 * primary and secondary codes and writes its data bytes and index bytes to two files. loadBlob
 * returns the cached block if it is still reachable; otherwise it rebuilds one from the codes and
 * the index file's bytes. Because the cache is a weak reference, the block can be
 * garbage-collected and later recreated from disk.
 */
package com.lanrobex.office.powerpoint.storage;

import com.lanrobex.office.binary.blob.data.DataBlock;
import com.lanrobex.office.powerpoint.format.binary.file.RecordType;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Binary data entity model. This contains {@link Entity} property and PowerPoint
 * binary part's data property.
 * 
 */
public class BinaryEntity extends Entity {
	private static final long serialVersionUID = 3157222521113548493L;
	/**
	 * Weak, so the block does not stay in memory just because this entity holds it.
	 */
	private WeakReference<DataBlock> cachedBlob;
	private File dataFile;
	private File indexFile;
	private int secondaryCode;
	private int primaryCode;
	private String name;

	private RecordType format;

	public BinaryEntity(EntryPath entityId) {
		super(entityId);
	}

	/**
	 * Dereferences cachedBlob directly, so setCachedBlob or an earlier successful load must have
	 * set it first.
	 */
	public DataBlock loadBlob() {
		DataBlock blob = cachedBlob.get();
		if (blob != null) {
			return blob;
		}

		FileInputStream reader = null;
		try {
			// The buffer is sized from the index file's length cast to int. Only the index bytes
			// are read back here, not the data file.
			byte[] result = new byte[(int) indexFile.length()];
			reader = new FileInputStream(this.indexFile);
			reader.read(result);

			// Rebuilds the block from the secondary code recorded by save, then restores its index
			// bytes and primary code.
			blob = DataBlock.create(secondaryCode);
			blob.setIndexData(result);
			blob.setPrimaryCode(primaryCode);
			cachedBlob = new WeakReference<DataBlock>(blob);
			reader.close();
			return blob;
		} catch (IOException e) {

		} finally {
			closeQuietly(reader);
		}
		// Reached only after an IOException, so callers get null instead of an exception.
		return null;
	}

	private static void closeQuietly(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
			}
		}
	}

	public void setCachedBlob(DataBlock blob) {
		cachedBlob = new WeakReference<DataBlock>(blob);
	}

	public void setFormat(RecordType format) {
		this.format = format;
	}

	/**
	 * The codes are stored before writing, so they are kept even if writing fails. Write errors
	 * are printed, not rethrown.
	 */
	public void save(File dataFile, File indexFile, DataBlock blob) {
		this.primaryCode = blob.getPrimaryCode();
		this.secondaryCode = blob.getSecondaryCode();

		FileOutputStream writer = null;
		try {
			writer = new FileOutputStream(dataFile);
			writer.write(blob.getData());
			writer.flush();
			writer.close();

			writer = new FileOutputStream(indexFile);
			writer.write(blob.getIndexData());
			writer.flush();
			writer.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(writer);
		}
		// The file references are updated whether or not the writes succeeded.
		this.dataFile = dataFile;
		this.indexFile = indexFile;
	}

	public void setName(String filename) {
		this.name = filename;
	}

	public File getDataFile() {
		return dataFile;
	}

	public File getIndexFile() {
		return indexFile;
	}

	@Override
	public Serializable load() {
		return loadBlob();
	}

	public String getName() {
		return name;
	}

	public RecordType getFormat() {
		return format;
	}

}
