package com.lanrobex.office.powerpoint.format.binary.compound.entry;

import com.lanrobex.office.powerpoint.compound.DirectoryEntry;
import com.lanrobex.office.powerpoint.compound.io.SeekableStream;

/**
 * A directory entry of a compound file together with the stream of its data.
 */
public class StreamEntry extends DirectoryEntry {

	private SeekableStream stream;

	public StreamEntry(byte[] data) {
		super(data);
	}

	public int getType() {
		return type;
	}

	public int getStartSector() {
		return shortStreamSid;
	}

	public int getSize() {
		return shortStreamSize;
	}

	public SeekableStream getStream() {
		return stream;
	}

	public void setStream(SeekableStream stream) {
		this.stream = stream;
	}
}
