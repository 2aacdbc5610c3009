/*
 * Opens a compound file, reads its 512-byte header, and builds the sector allocation table and the
 * mini allocation table in memory. It then walks the directory to find the root entry and to index
 * the stream entries by name. open must succeed before getStream is called. getStream then wraps
 * an entry's sector chain in a SectorStream, over either the file or the root's mini stream, and
 * caches it on the entry. Every read goes through the one FileSource, which turns I/O errors into
 * FormatException; close releases it.
 */
package com.lanrobex.office.powerpoint.format.binary.compound;

import com.lanrobex.office.powerpoint.compound.DirectoryEntry;
import com.lanrobex.office.powerpoint.compound.SectorStream;
import com.lanrobex.office.powerpoint.compound.io.FormatException;
import com.lanrobex.office.powerpoint.compound.io.SeekableStream;
import com.lanrobex.office.powerpoint.format.binary.compound.entry.StreamEntry;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the streams of a compound file: the header, the sector allocation table, the directory
 * and, for small streams, the mini stream held by the root entry.
 */
public class CompoundFileReader {

	private final File file;
	private FileSource source;
	/**
	 * Sector size as a power of two from the header; open accepts only 9 or 12.
	 */
	private int shift;
	private int miniShift;
	/**
	 * Streams whose size is below this value are read through the mini stream.
	 */
	private int miniCutoff;
	/**
	 * The sector size in bytes. It is also where sector 0 begins, since the header fills the first
	 * sector.
	 */
	private int headerOffset;
	/**
	 * Next-sector link for each sector, indexed by sector number; a negative value ends a chain.
	 */
	private int[] fat;
	/**
	 * The same links for mini sectors inside the root's mini stream.
	 */
	private int[] miniFat;
	private StreamEntry root;
	/**
	 * Stream entries by name; only the first entry of a name is kept.
	 */
	private final Map<String, StreamEntry> streams = new HashMap<String, StreamEntry>();

	public CompoundFileReader(File file) {
		this.file = file;
	}

	/**
	 * Reads the header, the allocation tables and the directory.
	 *
	 * @throws FormatException when the file is not a compound file or its tables are broken
	 */
	public void open() throws IOException, FormatException {
		source = new FileSource(new RandomAccessFile(file, "r"));
		try {
			readTables();
		} catch (FormatException e) {
			// Any failure in readTables closes the file before rethrowing, so a failed open keeps
			// no handle.
			close();
			throw e;
		} catch (RuntimeException e) {
			close();
			throw e;
		}
	}

	private void readTables() throws FormatException {
		// A file shorter than one header cannot be a compound file.
		if (source.getLength() < 512) {
			throw new FormatException();
		}
		byte[] header = new byte[512];
		source.readRange(header, 0, header.length);
		// The first eight bytes must hold the two ints of the compound file signature.
		if (LittleEndian.getInt(header, 0) != 0xE011CFD0 || LittleEndian.getInt(header, 4) != 0xE11AB1A1) {
			throw new FormatException();
		}
		shift = LittleEndian.readUnsignedShort(header, 0x1E);
		miniShift = LittleEndian.readUnsignedShort(header, 0x20);
		if (shift != 9 && shift != 12) {
			throw new FormatException();
		}
		// For shift 9 a sector is 512 bytes, and sector n starts at 512 + n*512.
		headerOffset = 1 << shift;
		miniCutoff = LittleEndian.getInt(header, 0x38);

		// The allocation table's sectors: the first 109 listed in the header, the rest in a chain
		// of sectors whose last int points to the next.
		int fatSectors = LittleEndian.getInt(header, 0x2C);
		int perSector = headerOffset / 4;
		List<Integer> fatChain = new ArrayList<Integer>();
		// Takes no more than fatSectors entries, so unused header slots are ignored.
		for (int i = 0; i < 109 && fatChain.size() < fatSectors; i++) {
			fatChain.add(LittleEndian.getInt(header, 0x4C + i * 4));
		}
		int next = LittleEndian.getInt(header, 0x44);
		// Follows as many extra sectors as the header counts, stopping at a negative link. With
		// 512-byte sectors each one adds 127 entries.
		for (int n = LittleEndian.getInt(header, 0x48); n > 0 && next >= 0 && fatChain.size() < fatSectors; n--) {
			byte[] sector = readSector(next);
			for (int i = 0; i < perSector - 1 && fatChain.size() < fatSectors; i++) {
				fatChain.add(LittleEndian.getInt(sector, i * 4));
			}
			next = LittleEndian.getInt(sector, (perSector - 1) * 4);
		}
		// Each table sector holds perSector links, e.g. 128 for 512-byte sectors, so two sectors
		// give a table of 256 links.
		fat = new int[fatChain.size() * perSector];
		for (int i = 0; i < fatChain.size(); i++) {
			byte[] sector = readSector(fatChain.get(i));
			for (int j = 0; j < perSector; j++) {
				fat[i * perSector + j] = LittleEndian.getInt(sector, j * 4);
			}
		}

		// The mini table's own sectors are chained through the main table, from the start given in
		// the header.
		int[] miniFatChain = chain(fat, LittleEndian.getInt(header, 0x3C));
		miniFat = new int[miniFatChain.length * perSector];
		for (int i = 0; i < miniFatChain.length; i++) {
			byte[] sector = readSector(miniFatChain[i]);
			for (int j = 0; j < perSector; j++) {
				miniFat[i * perSector + j] = LittleEndian.getInt(sector, j * 4);
			}
		}

		// The directory is read as one stream over its chain, and count is how many fixed-size
		// entries fill those sectors.
		int[] directoryChain = chain(fat, LittleEndian.getInt(header, 0x30));
		SectorStream directory = new SectorStream(source, directoryChain, shift, headerOffset);
		int count = directoryChain.length * headerOffset / DirectoryEntry.ENTRY_SIZE;
		for (int i = 0; i < count; i++) {
			byte[] raw = new byte[DirectoryEntry.ENTRY_SIZE];
			directory.read(raw);
			StreamEntry entry = new StreamEntry(raw);
			// The first root entry becomes the root, and its chain holds the mini stream that
			// small streams are read from.
			if (entry.getType() == DirectoryEntry.TYPE_ROOT_STORAGE && root == null) {
				root = entry;
				root.setStream(new SectorStream(source, chain(fat, root.getStartSector()), shift, headerOffset));
			} else if (entry.getType() == DirectoryEntry.TYPE_STREAM && !streams.containsKey(entry.getName())) {
				streams.put(entry.getName(), entry);
			}
		}
		// Without a root there is no mini stream to read small streams from, so the file is
		// rejected.
		if (root == null) {
			throw new FormatException();
		}
	}

	/**
	 * The stream of the given name, from the mini stream when it is smaller than the cutoff.
	 */
	public StreamEntry getStream(String name) throws FileNotFoundException, FormatException {
		StreamEntry entry = streams.get(name);
		if (entry == null) {
			throw new FileNotFoundException(name);
		}
		// The stream is built on the first request and stored on the entry, so later calls return
		// the same object.
		if (entry.getStream() == null) {
			// Small streams are read in mini sectors from the root's mini stream, with offset 0
			// because that stream has no header sector. Larger ones are read in full sectors from
			// the file.
			if (entry.getSize() < miniCutoff) {
				entry.setStream(new SectorStream(root.getStream(), chain(miniFat, entry.getStartSector()), miniShift, 0));
			} else {
				entry.setStream(new SectorStream(source, chain(fat, entry.getStartSector()), shift, headerOffset));
			}
		}
		return entry;
	}

	/**
	 * Does nothing when open has not created the source.
	 */
	public void close() {
		if (source != null) {
			source.close();
		}
	}

	private byte[] readSector(int sector) throws FormatException {
		byte[] data = new byte[headerOffset];
		// Skips the header sector; e.g. sector 3 with 512-byte sectors starts at 512 + 1536 =
		// 2048.
		source.seek(headerOffset + (sector << shift));
		source.readRange(data, 0, data.length);
		return data;
	}

	/**
	 * The sectors of a chain from its start to the end-of-chain mark; a chain that runs off the
	 * table or into a loop is broken.
	 */
	private static int[] chain(int[] table, int start) throws FormatException {
		List<Integer> sectors = new ArrayList<Integer>();
		// A negative link ends the chain; a negative start gives an empty chain.
		for (int s = start; s >= 0; s = table[s]) {
			// A link past the table is rejected, and so is a chain with more links than the table
			// has entries, which only a loop can produce.
			if (s >= table.length || sectors.size() > table.length) {
				throw new FormatException();
			}
			sectors.add(s);
		}
		int[] chain = new int[sectors.size()];
		for (int i = 0; i < chain.length; i++) {
			chain[i] = sectors.get(i);
		}
		return chain;
	}

	/**
	 * The file itself as the source the sector streams read from.
	 */
	private static class FileSource implements SeekableStream {
		private final RandomAccessFile file;

		FileSource(RandomAccessFile file) {
			this.file = file;
		}

		@Override
		public int read(byte[] buf) throws FormatException {
			return readRange(buf, 0, buf.length);
		}

		@Override
		public int readRange(byte[] buf, int pos, int len) throws FormatException {
			try {
				// readFully fills the whole range or fails, so a file that is cut short raises
				// FormatException.
				file.readFully(buf, pos, len);
				return len;
			} catch (IOException e) {
				throw (FormatException) new FormatException().initCause(e);
			}
		}

		/**
		 * Returns what a single read gives, which may be fewer bytes than buf holds, or -1 at end
		 * of file.
		 */
		@Override
		public int readPartial(byte[] buf, boolean force) throws FormatException {
			try {
				return file.read(buf);
			} catch (IOException e) {
				throw (FormatException) new FormatException().initCause(e);
			}
		}

		@Override
		public byte readByte() throws FormatException {
			try {
				return file.readByte();
			} catch (IOException e) {
				throw (FormatException) new FormatException().initCause(e);
			}
		}

		/**
		 * These overrides declare no checked exception, so I/O errors here are raised as
		 * IllegalStateException.
		 */
		@Override
		public void seek(int position) {
			try {
				file.seek(position);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public int getPosition() {
			try {
				return (int) file.getFilePointer();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public long getLength() {
			try {
				return file.length();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public void flush() {
		}

		/**
		 * Errors while closing are dropped, so close never throws.
		 */
		@Override
		public void close() {
			try {
				file.close();
			} catch (IOException e) {
				// nothing more to release
			}
		}
	}
}
