/*
 * Parses the records of a PowerPoint binary stream into a tree and writes them back. read takes a
 * record's type and length from its header and picks the class to build. A container, marked by
 * version 0xF in options, reads its children recursively through read, while an atom copies its
 * body. The tree can then be searched by type and instance with findChild and written out with
 * writeTo, which recomputes each length from the current bodies.
 */
package com.lanrobex.office.powerpoint.format.binary.record.base;

import com.lanrobex.office.powerpoint.binary.ppt.record.document.NotesRef;
import com.lanrobex.office.powerpoint.binary.ppt.record.document.list.IdList;
import com.lanrobex.office.powerpoint.binary.ppt.record.document.list.NumberedIdRef;
import com.lanrobex.office.powerpoint.format.binary.record.document.DocumentContainer;
import com.lanrobex.office.powerpoint.format.binary.record.document.sound.CString;
import com.lanrobex.office.powerpoint.format.binary.record.document.sound.SoundCollection;
import com.lanrobex.office.powerpoint.format.binary.record.document.sound.SoundData;
import com.lanrobex.office.powerpoint.format.binary.record.document.sound.SoundEntry;
import com.lanrobex.office.powerpoint.format.binary.record.document.sound.SoundIndex;
import com.lanrobex.office.powerpoint.format.binary.record.external.OleObjectStorage;
import com.lanrobex.office.powerpoint.format.binary.record.persist.CurrentUser;
import com.lanrobex.office.powerpoint.format.binary.record.persist.PersistDirectoryAtom;
import com.lanrobex.office.powerpoint.format.binary.record.persist.UserEditAtom;
import com.lanrobex.office.powerpoint.format.binary.record.slide.HandoutContainer;
import com.lanrobex.office.powerpoint.format.binary.record.slide.MainMasterContainer;
import com.lanrobex.office.powerpoint.format.binary.record.slide.NotesContainer;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideAtom;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideContainer;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A record of a PowerPoint binary document: an 8-byte header (version and instance, type, length)
 * followed by the record's data or, in a container (version 0xF), by its child records.
 */
public class Record implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The raw unsigned header word: version in the low 4 bits, instance above them.
	 */
	private int options;
	private int type;
	/**
	 * Set for an atom, null for a container.
	 */
	private byte[] data;
	/**
	 * Set for a container, null for an atom.
	 */
	private List<Record> children;

	/**
	 * An atom with the given data, or an empty container when the version in options is 0xF.
	 */
	protected Record(int options, int type, byte[] data) {
		this.options = options;
		this.type = type;
		// A new container starts with an empty list, and the data argument is ignored.
		if ((options & 0xF) == 0xF) {
			children = new ArrayList<Record>();
		} else {
			this.data = data;
		}
	}

	/**
	 * Reads the record at offset; length counts the header too.
	 */
	protected Record(byte[] source, int offset, int length) {
		// length includes the 8-byte header. E.g. length 20 at offset 100 gives a 12-byte body at
		// 108..119, which needs source to hold at least 120 bytes.
		int size = length - 8;
		// Rejects a negative offset, a length under 8, or a body that runs past the end of source.
		if (offset < 0 || size < 0 || size > source.length - offset - 8) {
			throw new IllegalArgumentException("Record of " + length + " bytes at " + offset
					+ " is past the end of its " + source.length + " bytes");
		}
		options = LittleEndian.readUnsignedShort(source, offset);
		type = LittleEndian.readUnsignedShort(source, offset + 2);
		if ((options & 0xF) == 0xF) {
			children = new ArrayList<Record>();
			int end = offset + length;
			// Reads a child wherever a full 8-byte header still fits before end; trailing bytes
			// shorter than a header are ignored.
			for (int pos = offset + 8; pos + 8 <= end;) {
				Record child = read(source, pos);
				children.add(child);
				// Steps past the child by its own length field, so the next child starts right
				// after it.
				pos += 8 + LittleEndian.readInt(source, pos + 4);
			}
		} else {
			data = new byte[size];
			System.arraycopy(source, offset + 8, data, 0, size);
		}
	}

	/**
	 * Reads the record at offset as the class of its type.
	 */
	public static Record read(byte[] source, int offset) {
		int type = LittleEndian.readUnsignedShort(source, offset + 2);
		// The length field counts only the body, and adding 8 gives the total that the
		// constructors expect.
		int length = 8 + LittleEndian.readInt(source, offset + 4);
		switch (type) {
		case 1000:
			return new DocumentContainer(source, offset, length);
		case 1001:
			return new NotesRef(source, offset, length);
		case 1006:
			return new SlideContainer(source, offset, length);
		case 1007:
			return new SlideAtom(source, offset, length);
		case 1008:
			return new NotesContainer(source, offset, length);
		case 1011:
			return new NumberedIdRef(source, offset, length);
		case 1016:
			return new MainMasterContainer(source, offset, length);
		case 2020:
			return new SoundCollection(source, offset, length);
		case 2021:
			return new SoundIndex(source, offset, length);
		case 2022:
			return new SoundEntry(source, offset, length);
		case 2023:
			return new SoundData(source, offset, length);
		case 4026:
			return new CString(source, offset, length);
		case 4041:
			return new HandoutContainer(source, offset, length);
		case 4080:
			return new IdList(source, offset, length);
		case 4085:
			return new UserEditAtom(source, offset, length);
		case 4086:
			return new CurrentUser(source, offset, length);
		case 4113:
			return new OleObjectStorage(source, offset, length);
		case 6002:
			return new PersistDirectoryAtom(source, offset, length);
		// Unknown types become plain records, so they stay in the tree and are written back with
		// the rest.
		default:
			return new Record(source, offset, length);
		}
	}

	public int getType() {
		return type;
	}

	public int getInstance() {
		// Shifts off the version; e.g. options 0x001F give instance 1 and version 0xF.
		return options >> 4;
	}

	/**
	 * An atom's data; null for a container.
	 */
	public byte[] getContent() {
		return data;
	}

	protected void setData(byte[] data) {
		this.data = data;
	}

	/**
	 * A container's records; null for an atom.
	 */
	public List<Record> getChildren() {
		return children;
	}

	protected void addChild(Record child) {
		children.add(child);
	}

	/**
	 * The first child of the type, or null.
	 */
	public Record findChild(int type) {
		return findChild(type, -1);
	}

	/**
	 * The first child of the type and instance (any instance for -1), or null.
	 */
	public Record findChild(int type, int instance) {
		// An atom has no children, so it gives null.
		if (children != null) {
			for (Record child : children) {
				// Any negative instance matches every instance.
				if (child.type == type && (instance < 0 || child.getInstance() == instance)) {
					return child;
				}
			}
		}
		return null;
	}

	public void writeTo(OutputStream out) throws IOException {
		// A container's body is rebuilt from its children, so the header gets their current total
		// size, not the length that was read in.
		byte[] body = data;
		if (children != null) {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			for (Record child : children) {
				child.writeTo(buffer);
			}
			body = buffer.toByteArray();
		}
		LittleEndian.writeShort(options, out);
		LittleEndian.writeShort(type, out);
		LittleEndian.writeInt(body.length, out);
		out.write(body);
	}
}
