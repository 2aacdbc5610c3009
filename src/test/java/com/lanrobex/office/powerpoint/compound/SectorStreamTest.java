/*
 * Builds a compound file with Apache POI that holds one 5000-byte stream, then reads it back
 * through SectorStream without POI. chain() follows sector links in the file's allocation table.
 * The test opens the directory sectors as one stream to parse the root and stream entries, then
 * opens the stream's own sectors to compare bytes, seek and position. Both SectorStreams share one
 * BytesSource over the file.
 */
package com.lanrobex.office.powerpoint.compound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lanrobex.office.powerpoint.compound.io.SeekableStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Test;

public class SectorStreamTest {

	/** The file's bytes as the source the sector streams read from. */
	private static class BytesSource implements SeekableStream {
		private final byte[] data;
		private int position;

		BytesSource(byte[] data) {
			this.data = data;
		}

		public int read(byte[] buf) {
			return readRange(buf, 0, buf.length);
		}

		public int readRange(byte[] buf, int pos, int len) {
			System.arraycopy(data, position, buf, pos, len);
			position += len;
			return len;
		}

		public int readPartial(byte[] buf, boolean force) {
			return read(buf);
		}

		public byte readByte() {
			return data[position++];
		}

		public void seek(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}

		public long getLength() {
			return data.length;
		}

		public void flush() {
		}

		public void close() {
		}
	}

	/**
	 * The header's int at 0x4C names the first allocation-table sector, and sector n starts at
	 * byte 512 + n * 512, so entry s sits at 512 + fatSector * 512 + s * 4. The loop stops at the
	 * first negative entry, which marks the end of the chain. Only that one table sector is read,
	 * so every sector number in the chain must be below 128.
	 */
	private static int[] chain(ByteBuffer file, int start) {
		int fatSector = file.getInt(0x4C);
		List<Integer> sectors = new ArrayList<Integer>();
		for (int s = start; s >= 0; s = file.getInt(512 + fatSector * 512 + s * 4)) {
			sectors.add(s);
		}
		int[] chain = new int[sectors.size()];
		for (int i = 0; i < chain.length; i++) {
			chain[i] = sectors.get(i);
		}
		return chain;
	}

	@Test
	public void directoryEntriesAndAStreamReadFromACompoundFileWrittenByPoi() throws Exception {
		byte[] content = new byte[5000];
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) (i * 7);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (POIFSFileSystem fs = new POIFSFileSystem()) {
			fs.createDocument(new ByteArrayInputStream(content), "PowerPoint Document");
			fs.writeFilesystem(out);
		}
		byte[] bytes = out.toByteArray();
		ByteBuffer file = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
		BytesSource source = new BytesSource(bytes);

		// The header's int at 0x30 is the first directory sector.
		SectorStream directory = new SectorStream(source, chain(file, file.getInt(0x30)), 9);
		byte[] raw = new byte[DirectoryEntry.ENTRY_SIZE];
		directory.read(raw);
		// raw is refilled by the next read, so each entry gets its own copy.
		DirectoryEntry root = new DirectoryEntry(raw.clone());
		assertEquals(DirectoryEntry.ROOT_NAME, root.getName());
		assertEquals(DirectoryEntry.TYPE_ROOT_STORAGE, root.type);

		directory.read(raw);
		DirectoryEntry entry = new DirectoryEntry(raw.clone());
		assertEquals("PowerPoint Document", entry.getName());
		assertEquals(DirectoryEntry.TYPE_STREAM, entry.type);
		assertEquals(content.length, entry.shortStreamSize);
		// Serialising the parsed entry must reproduce exactly the raw bytes it came from.
		assertArrayEquals(raw, entry.toBytes());

		// 5000 bytes is above the 4096-byte mini-stream cutoff, so the stream lives in regular
		// 512-byte sectors and its start sector is followed through the same allocation table.
		SectorStream stream = new SectorStream(source, chain(file, entry.shortStreamSid), 9);
		byte[] read = new byte[content.length];
		stream.read(read);
		assertArrayEquals(content, read);
		// 4321 falls in the ninth sector of the chain (4321 / 512 = 8, remainder 225), so the seek
		// has to map a stream position across sectors; readByte then moves the position on by one.
		stream.seek(4321);
		assertEquals(content[4321], stream.readByte());
		assertEquals(4322, stream.getPosition());
	}
}
