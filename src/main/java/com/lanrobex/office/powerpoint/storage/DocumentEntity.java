/*
 * Ties an entry path to an OLE object storage that is saved as one file and parsed again on
 * demand. A weak reference caches the parsed object, so loadDocument returns it while it is still
 * reachable and otherwise reparses the whole file. The format and flags are stored here as given.
 */
package com.lanrobex.office.powerpoint.storage;

import com.lanrobex.office.powerpoint.format.binary.file.RecordType;
import com.lanrobex.office.powerpoint.format.binary.record.external.OleObjectStorage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Document entity model. This contains {@link Entity} property and PowerPoint
 * binary part's data property.
 * 
 */
public class DocumentEntity extends Entity {
	private static final long serialVersionUID = 7251173381015369868L;
	private WeakReference<OleObjectStorage> cachedDocument;
	private File file;
	private RecordType format;
	private int flags;

	public DocumentEntity(EntryPath entityId) {
		super(entityId);
	}

	public OleObjectStorage loadDocument() {
		OleObjectStorage document = cachedDocument.get();
		// Returns the cached object, or null when it has been collected and no file has been saved
		// yet.
		if (document != null || file == null) {
			return document;
		}
		try {
			// Reads the whole file into one array and parses it from offset 0 over its full
			// length. The result is cached again for later calls.
			byte[] result = new byte[(int) file.length()];
			FileInputStream reader = new FileInputStream(this.file);
			try {
				reader.read(result);
				OleObjectStorage recDocument = new OleObjectStorage(result, 0, result.length);
				cachedDocument = new WeakReference<OleObjectStorage>(recDocument);
				return recDocument;
			} finally {
				reader.close();
			}
		} catch (IOException e) {

		}
		// Reached only on an IOException, which is turned into a null result.
		return null;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setCachedDocument(OleObjectStorage document) {
		cachedDocument = new WeakReference<OleObjectStorage>(document);
	}

	public void setFormat(RecordType format) {
		this.format = format;
	}

	/**
	 * Serializes the object with toByteArray and writes it in one call. The stream is closed even
	 * when the write fails.
	 */
	public void saveDocument(File file, OleObjectStorage recDoc) {
		try {
			FileOutputStream writer = new FileOutputStream(file);
			try {
				byte[] b = recDoc.toByteArray();
				writer.write(b);
				writer.flush();
			} finally {
				writer.close();
			}
			// Set only after a successful write and close, so on failure the previously saved file
			// stays in use.
			this.file = file;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public File getFile() {
		return file;
	}

	@Override
	public Serializable load() {
		return loadDocument();
	}

	public RecordType getFormat() {
		return format;
	}

	public int getFlags() {
		return flags;
	}
}
