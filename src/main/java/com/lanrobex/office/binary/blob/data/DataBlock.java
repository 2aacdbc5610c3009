package com.lanrobex.office.binary.blob.data;

import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.zip.InflaterOutputStream;

/**
 * A picture of the "Pictures" stream: the body of its blip record (the index data), the record
 * instance (primary code) and the blip type less 0xF018 (secondary code). The picture's own
 * file follows the one or two 16-byte ids and, for a bitmap, a tag byte or, for a metafile, a
 * 34-byte header and the zlib-packed file.
 */
public class DataBlock implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int EMF = 2;
	public static final int WMF = 3;
	public static final int PICT = 4;
	public static final int JPEG = 5;
	public static final int PNG = 6;
	public static final int DIB = 7;
	public static final int TIFF = 0x11;
	public static final int CMYK_JPEG = 0x12;

	private final int secondaryCode;
	private int primaryCode;
	private int id;
	private byte[] indexData = new byte[0];

	private DataBlock(int type) {
		this.secondaryCode = type;
		this.primaryCode = signature(type);
	}

	/**
	 * A block of the given blip type, with the instance of a picture that has one id.
	 */
	public static DataBlock create(int type) {
		return new DataBlock(type);
	}

	private static int signature(int type) {
		switch (type) {
		case EMF:
			return 0x3D4;
		case WMF:
			return 0x216;
		case PICT:
			return 0x542;
		case JPEG:
			return 0x46A;
		case PNG:
			return 0x6E0;
		case DIB:
			return 0x7A8;
		case TIFF:
			return 0x6E4;
		case CMYK_JPEG:
			return 0x6E2;
		default:
			return 0;
		}
	}

	public static String getExtension(int type) {
		switch (type) {
		case EMF:
			return ".emf";
		case WMF:
			return ".wmf";
		case PICT:
			return ".pict";
		case JPEG:
		case CMYK_JPEG:
			return ".jpg";
		case PNG:
			return ".png";
		case DIB:
			return ".dib";
		case TIFF:
			return ".tiff";
		default:
			return ".bin";
		}
	}

	/**
	 * Sets the blip record's body, as read from the stream.
	 */
	public void setData(byte[] data) {
		this.indexData = data;
	}

	public void setIndexData(byte[] indexData) {
		this.indexData = indexData;
	}

	public byte[] getIndexData() {
		return indexData;
	}

	/**
	 * The picture as a file of its format holds it; for an unknown type, the whole body.
	 */
	public byte[] getData() {
		int base = signature(secondaryCode);
		if (base == 0) {
			return indexData;
		}
		int start = primaryCode == (base ^ 1) ? 32 : 16;
		boolean metafile = secondaryCode == EMF || secondaryCode == WMF || secondaryCode == PICT;
		start += metafile ? 34 : 1;
		if (start > indexData.length) {
			return new byte[0];
		}
		if (metafile && indexData[start - 2] == 0) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				InflaterOutputStream inflater = new InflaterOutputStream(out);
				inflater.write(indexData, start, indexData.length - start);
				inflater.close();
				return out.toByteArray();
			} catch (IOException e) {
				// not packed after all: the bytes as they are
			}
		}
		byte[] data = new byte[indexData.length - start];
		System.arraycopy(indexData, start, data, 0, data.length);
		return data;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPrimaryCode() {
		return primaryCode;
	}

	public void setPrimaryCode(int primaryCode) {
		this.primaryCode = primaryCode;
	}

	public int getSecondaryCode() {
		return secondaryCode;
	}

	/**
	 * Writes the blip record, header and body.
	 */
	public void writeTo(OutputStream out) throws IOException {
		LittleEndian.writeShort(primaryCode << 4, out);
		LittleEndian.writeShort(0xF018 + secondaryCode, out);
		LittleEndian.writeInt(indexData.length, out);
		out.write(indexData);
	}
}
