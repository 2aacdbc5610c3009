package com.lanrobex.office.powerpoint.compound;

import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.util.StringUtil;

/**
 * <p>A class which represents a directory entry of a compound file, stored in 128 bytes.</p>
 */
public class DirectoryEntry {
	
	public final static String ROOT_NAME = "Root Entry";
	public final static String WORKBOOK_NAME = "Workbook";
	public final static String SUMMARY_INFO_NAME = "\u0005SummaryInformation";
	public final static String DOC_SUMMARY_INFO_NAME = "\u0005DocumentSummaryInformation";
	
	public final static int TYPE_ROOT_STORAGE = 5;
	public final static int TYPE_PROPERTY = 4;
	public final static int TYPE_LOCKBYTES = 3;
	public final static int TYPE_STREAM = 2;
	public final static int TYPE_STORAGE = 1;
	public final static int TYPE_UNKNOWN = 0;
	
	public final static int COLOR_RED = 0;
	public final static int COLOR_BLACK = 1;
	
	public final static int ENTRY_SIZE = 0x80; // The size of a directory entry is always 128 bytes. 
	
	protected byte[] raw;
	protected String name;
	protected int type;
	protected int color;
	protected int leftSibling;
	protected int rightSibling;
	protected int rootNode;
	protected int shortStreamSid;
	protected int shortStreamSize;
	protected int sid;
	
	private boolean modified = false;
	
	public DirectoryEntry(){
		this.raw = new byte[ENTRY_SIZE];
	}
	
	protected DirectoryEntry(byte[] data){
		
		int len = LittleEndian.readShort(data[64], data[65]);
		// The name field occupies the first 64 bytes of the entry.
		if (len < 0 || len > 64) {
			len = 64;
		}
		
		name = StringUtil.readString(data, 0, len/2);
		
		// An entry with a blank name keeps its remaining fields unset.
		if (name.trim().length() == 0) {
			raw = data;
			return;
		}
		
		
		// A bare "R" is taken as the root entry; otherwise strip the trailing character.
		if ("R".equals(name)) {
			name = ROOT_NAME;
		} else {
			name = name.substring(0, name.length() - 1); 
		}
		
		type = data[66];
		
		color = data[67];
		
		leftSibling = LittleEndian.readInt(data[68], data[69], data[70], data[71]);
		
		rightSibling = LittleEndian.readInt(data[72], data[73], data[74], data[75]);
		
		rootNode = LittleEndian.readInt(data[76], data[77], data[78], data[79]);
		
		shortStreamSid = LittleEndian.readInt(data[116], data[117], data[118], data[119]);
		shortStreamSize = LittleEndian.readInt(data[120], data[121], data[122], data[123]);
		
		
		raw = data;
	}
	

	public String getName(){
		return this.name;
	}
	
	public void setModified(boolean modified) {
		this.modified = modified;
	}
		
	public byte[] toBytes(){
		// A blank entry is written back exactly as it was read.
		if (name.trim().length() == 0) {
			return raw;
		}
		
		// Directory Entry Name
		StringUtil.writeString(name, raw, 0);

		//Directory Entry Name Length
		LittleEndian.writeShort(name.length() * 2 + 2, raw, 64);
		
		// Object Type
		raw[66] = (byte) type;
		
		// Color Flag
		raw[67] = (byte) color;
		
		// Left Sibling DID
		LittleEndian.writeInt(leftSibling, raw, 68);
		
		// Right Sibling DID
		LittleEndian.writeInt(rightSibling, raw, 72);
		
		// Root Node DID
		LittleEndian.writeInt(rootNode, raw, 76);
		
		// Short stream container SID and size
		LittleEndian.writeInt(shortStreamSid, raw, 116);
		LittleEndian.writeInt(shortStreamSize, raw, 120);
		
		return raw;
	}
	
	/**
	 * Returns if the entry has been modified.
	 * @return true if the entry has been modified, false otherwise.
	 */
	public boolean isModified(){
		return this.modified;
	}
	
	@Override
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append("{");
		buf.append("name:" + name + ",");
		buf.append("type:" + type + ",");
		buf.append("color:" + color + ",");
		buf.append("leftDID:" + leftSibling + ",");
		buf.append("rightDID:" + rightSibling + ",");
		buf.append("rootDID:" + rootNode + ",");
		buf.append("shortStreamContainerSID:" + shortStreamSid + ",");
		buf.append("shortStreamContainerSize:" + shortStreamSize);
		buf.append("}");
		return buf.toString();
	}
}
