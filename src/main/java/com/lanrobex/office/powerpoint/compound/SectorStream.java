package com.lanrobex.office.powerpoint.compound;

import com.lanrobex.office.powerpoint.compound.io.FormatException;
import com.lanrobex.office.powerpoint.compound.io.SeekableStream;

/**
 * Provides a seekable stream to access the data of a compound
 * file. The data is taken from allocated sectors, where the allocation
 * is expressed as an array, the sector chain. When read, this class reads
 * the data from the appropriate sectors, switching them as required.
 */
public class SectorStream implements SeekableStream {
	
	private int sectorSize;
	private int shift;
	private int[] sectorChain;
	private int length;
	private SeekableStream source;
	private int position;
	private int headerOffset;

	/**
	 * Create a new compound file access stream, using the given sector chain.
	 * 
	 * @param source the source
	 * @param sectorChain the sectors from which we can get data
	 * @param shift the base-2 logarithm of the sector size
	 */
	public SectorStream(SeekableStream source, int[] sectorChain, int shift) {
		this(source, sectorChain, shift, 512);
	}
	
	
	/**
	 * Create a new compound file access stream, using the given sector chain.
	 * 
	 * @param source the source
	 * @param sectorChain the sectors from which we can get data
	 * @param shift the base-2 logarithm of the sector size
	 * @param headerOffset the source offset at which sector 0 begins
	 */
	public SectorStream(SeekableStream source, int[] sectorChain, int shift, int headerOffset) {
		this.sectorChain = sectorChain;
		this.source = source;
		this.shift = shift;
		this.sectorSize = 1 << this.shift;
		this.length = sectorChain.length << this.shift;
		this.position = 0;
		this.headerOffset = headerOffset;
	}
	

	@Override
	public int read(byte[] buf) throws FormatException {
		int pos = position;
		int sectorIdx = pos >> shift;
		int sectorOffset = pos % sectorSize;
		int buffSize = buf.length;
		int sectorNum = sectorChain.length;
		
		if (sectorIdx >= sectorNum) {
			return -1;
		}
		
		int bufIndex = 0;
		
		while (buffSize > 0 && sectorIdx < sectorNum) {
			int srcOffset = (sectorChain[sectorIdx] << shift) + sectorOffset;
			int sectorRealOff = headerOffset + srcOffset;
			
			int len = sectorSize - sectorOffset;
			if (len>buffSize){
				len = buffSize;
			}
			
			source.seek(sectorRealOff);
			source.readRange(buf, bufIndex, len);
			bufIndex += len;
			buffSize -=len;
			sectorIdx++;
			sectorOffset = 0;
		}
		
		position += buf.length;
		
		return 0;
	}

	@Override
	public int readRange(byte[] buf, int pos, int len) throws FormatException {
		
			byte[] t = new byte[len];
			read(t);
			System.arraycopy(t, 0, buf, pos, len);

		return 0;
	}	
	
	@Override
	public int readPartial(byte[] buf, boolean force) throws FormatException {
		int pos = position;
		int sectorIdx = pos >> shift;
		int sectorOffset = pos % sectorSize;
		int buffSize = buf.length;
		int sectorNum = sectorChain.length;
		
		if (sectorIdx >= sectorNum) {
			return -1;
		}
		
		int bufIndex = 0;
		int readLen = 0;
		

		while (buffSize > 0 && sectorIdx < sectorNum) {
			int srcOffset = (sectorChain[sectorIdx] << shift) + sectorOffset;
			int sectorRealOff = headerOffset + srcOffset;
			
			int len = sectorSize - sectorOffset;
			if (len>buffSize){
				len = buffSize;
			}
			
			source.seek(sectorRealOff);
			source.readRange(buf, bufIndex, len);
			bufIndex += len;
			buffSize -=len;
			sectorIdx++;
			readLen += len;
			sectorOffset = 0;
		}
		
		position += readLen;
		
		return readLen;
	}
	

	@Override
	public void close() {
	}
	
	@Override
	public void flush() {
	}
	

	@Override
	public long getLength() {
		
		return this.length;
	}
	
	@Override
	public void seek(int position) {
		this.position = position;
	}
	
	@Override
	public int getPosition() {
		return position;
	}
	
	@Override
	public byte readByte() throws FormatException {
		
		int pos = position;

		int sectorOffset = pos % sectorSize;
		int srcOffset = (sectorChain[pos >> shift] << shift) + sectorOffset;
		int sectorRealOff = headerOffset + srcOffset;
		source.seek(sectorRealOff);
		++position;
		return source.readByte();
	}

}
