/*
 * Holds a 32-bit flag word and one optional int that is encoded only when bit 0x100000 is set, so
 * the block is 4 or 8 bytes. readFrom, the parsing constructor and write share that layout, and
 * the value setters turn the bit on.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public class ValueProperties
{
    private int flags;

    private int value;

    public ValueProperties()
    {
    }

    public ValueProperties(final byte[] data, int offset, final int length)
    {
        this.flags = LittleEndian.getInt(data, offset);
        offset += 4;
        if (this.hasFlag(1048576))
        {
            this.value = LittleEndian.getInt(data, offset);
        }
    }

    public int getFlags()
    {
        return this.flags;
    }

    /**
     * Returns 4 or 8 so the caller can find the next block.
     */
    public int readFrom(final byte[] data, int offset)
    {
        int x = 0;
        this.flags = LittleEndian.getInt(data, offset);
        offset += 4;
        x += 4;
        if (this.hasFlag(1048576))
        {
            this.value = LittleEndian.getInt(data, offset);
            x += 4;
        }
        return x;
    }

    public void setFlags(final int flags)
    {
        this.flags = flags;
    }

    public void setFlag(final int flag, final boolean set)
    {
        final int f = this.getFlags();
        this.setFlags(set ? f | flag : (f & ~flag));
    }

    public void write(final OutputStream os) throws IOException
    {
        LittleEndian.writeInt(this.flags, os);
        if (this.hasFlag(1048576))
        {
            LittleEndian.writeInt(this.value, os);
        }
    }

    public void setLowBits(final short lowbits)
    {
        // Keeps the high 16 bits and masks the short to 16 bits to drop sign extension. Value
        // 0x12345678 with lowbits 0x00AB gives 0x123400AB, and lowbits -1 gives 0x1234FFFF.
        this.value = (this.value & 0xFFFF0000) | (lowbits & 0xFFFF);
        this.setFlag(1048576, true);
    }

    public int getValue()
    {
        return this.value;
    }

    public boolean hasFlag(final int flag)
    {
        return (flag & this.getFlags()) != 0;
    }

    public short getLowNibble()
    {
        // Takes only the lowest 4 bits, so 0x123400AB gives 11.
        return (short) (this.value & 0xF);
    }

    public void setValue(final int value)
    {
        this.value = value;
        this.setFlag(1048576, true);
    }

}
