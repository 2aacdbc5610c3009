/*
 * Holds a 32-bit flag word followed by up to three optional values: two 16-bit values and a
 * key/value pair, present when bits 23, 25 and 24 of that word are set. The buffer constructor and
 * readAt parse this little-endian layout, and writeTo emits it in the same order: flags, then A,
 * then B, then the pair. Each value setter also turns on the value's presence bit, so a value set
 * that way gets written. Clearing a bit with a Bit setter drops the value from output but leaves
 * the field's content in place.
 */
package com.lanrobex.office.powerpoint.records.shape;

import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

public class ShapeMiscProperties  {
    /**
     * Bit set selecting which of the optional values are present.
     */
    private int flags;

    /**
     * Meaningful only while bit 23 of flags is set.
     */
    private short shortPropA;
 
    /**
     * Meaningful only while bit 25 of flags is set, and read after A even though its bit is higher
     * than the pair's.
     */
    private short shortPropB;

    /**
     * Meaningful only while bit 24 of flags is set.
     */
    private PropertyShortPair pairProp;

	public ShapeMiscProperties() {
	}
	
	public ShapeMiscProperties(byte[] buffer, int startIndex, int remainingBytes) {
		int offset = startIndex;
	    // The flag word is read first because it decides which fields follow, and so the offset of
	    // each later read.
	    this.flags = LittleEndian.getInt(buffer, offset);
	    offset += 4;
	    
	    if (this.hasShortPropA()){
	      this.shortPropA = LittleEndian.getShort(buffer, offset);
	      offset +=2;
	    }
	    
	    if (this.hasShortPropB()){
	      this.shortPropB = LittleEndian.getShort(buffer, offset);
	      offset +=2;    
	    }
	    // The pair takes four bytes, key then value; the offset is not moved after the value
	    // because nothing follows it.
	    if (this.hasPairProp()){
	      short keyKey = LittleEndian.getShort(buffer, offset);
	      offset +=2;
	      short val = LittleEndian.getShort(buffer, offset);
	      this.pairProp = new PropertyShortPair(keyKey, val);
	    }
	  }
  
	  public int getFlags(){
	    return flags;
	  }
	
	  /**
	   * @return the number of bytes read
	   */
	  public int readAt(byte[] buffer, int startIndex) {
	  	
			// Runs the same parse as the buffer constructor but also totals the bytes consumed;
			// e.g. flags with bits 23 and 24 set give 4 + 2 + 4 = 10.
			int offset = startIndex;
		    int remainingBytes = 0;
			this.flags = LittleEndian.getInt(buffer, offset);
		    offset += 4;
		    remainingBytes += 4;
		    
		    if (this.hasShortPropA()){
		      this.shortPropA = LittleEndian.getShort(buffer, offset);
		      offset +=2;
		      remainingBytes += 2;
		    }
		    
		    if (this.hasShortPropB()){
		      this.shortPropB = LittleEndian.getShort(buffer, offset);
		      offset +=2;  
		      remainingBytes += 2;
		    }
		    if (this.hasPairProp()){
		      short keyKey = LittleEndian.getShort(buffer, offset);
		      offset +=2;
		      remainingBytes += 2;
		      short val = LittleEndian.getShort(buffer, offset);
		      // Counted even though the offset is not advanced, since the pair is the last field.
		      remainingBytes += 2;
		      this.pairProp = new PropertyShortPair(keyKey, val);
		    }
	    return remainingBytes;
	  }


	  public void setFlags(int flags) {
		    this.flags = flags;
		  }

	  /**
	   * Does a read-modify-write of flags; e.g. flags 0 with mask 0x800000 and enabled true gives
	   * 0x800000, and disabling the same mask returns it to 0.
	   */
	  public void setFlagBit(int mask, boolean enabled){
	    	int flags = this.getFlags();
	    	if (enabled){
	    		flags |= mask;
	    	}else {
	    		flags &= ~mask;
	    	}
	    	
	    	this.setFlags(flags);
	    }
  
	public void setPairProp(PropertyShortPair pairProp) {
		this.pairProp = pairProp;
		this.setPairPropBit(true);
	}

	  public void writeTo(OutputStream out) throws IOException {
	    LittleEndian.writeInt(this.flags, out);
	    
	    if (this.hasShortPropA()){
	    	LittleEndian.writeShort(this.shortPropA, out);
	     }
	    
	    if (this.hasShortPropB()){
	    	LittleEndian.writeShort(this.shortPropB, out);
	     } 
	    // The pair is written only when its bit is set and an object is present.
	    if (this.hasPairProp() && this.pairProp != null){
	    	this.pairProp.writeTo(out);
	     }
	  }

	public void setShortPropA(short shortPropA) {
		this.shortPropA = shortPropA;
		this.setShortPropABit(true);
	}

	public void setShortPropABit(boolean enabled) {
		this.setFlagBit(ShapeProperties.maskBit23, enabled);
	}

	public void setShortPropB(short shortPropB) {
		this.shortPropB = shortPropB;
		this.setShortPropBBit(true);
	}

	public void setShortPropBBit(boolean enabled) {
		this.setFlagBit(ShapeProperties.maskBit25, enabled);
	}

	public boolean hasShortPropA() {
		return this.hasFlag(ShapeProperties.maskBit23);
	}

	/**
	 * True when any bit of mask is set in flags, so a multi-bit mask means any, not all.
	 */
	public boolean hasFlag(int mask) {
		return (mask& this.getFlags()) != 0;
	}

	public void setPairPropBit(boolean enabled) {
		this.setFlagBit(ShapeProperties.maskBit24, enabled);
	}

	public boolean hasShortPropB() {
		return this.hasFlag(ShapeProperties.maskBit25);
	}

    public boolean hasPairProp(){
    	return this.hasFlag(ShapeProperties.maskBit24);
    }

	public short getShortPropA() {
		return shortPropA;
	}

	public short getShortPropB() {
		return shortPropB;
	}

	public PropertyShortPair getPairProp() {
		return pairProp;
	}
	
	  
}
