/*
 * Holds a 32-bit flag word and up to three optional values whose presence is controlled by bits
 * 0x1000000, 0x2000000 and 0x4000000 of that word. The encoded layout is the little-endian flags
 * followed, in that bit order, by a short, a short and an int, each present only when its bit is
 * set. The parsing constructor, readFrom and write all walk this same order, so a set written by
 * write reads back with the same field positions. The value setters turn on their presence bit, so
 * a value set through them is emitted unless that bit is cleared later.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public class ExtendedPropertySet
{
    private int flags;

    private short firstShort;

    private short secondShort;

    private int lastInt;

    public ExtendedPropertySet()
    {
    }

    public ExtendedPropertySet(final byte[] data, int offset, final int length)
    {
        this.flags = LittleEndian.getInt(data, offset);
        offset += 4;
        if (this.hasFlag(16777216))
        {
            this.firstShort = LittleEndian.getShort(data, offset);
            offset += 2;
        }
        if (this.hasFlag(33554432))
        {
            this.secondShort = LittleEndian.getShort(data, offset);
            offset += 2;
        }
        if (this.hasFlag(67108864))
        {
            // The int is the last field, so the offset is not advanced.
            this.lastInt = LittleEndian.getInt(data, offset);
        }
    }

    public int getFlags()
    {
        return this.flags;
    }

    /**
     * Returns the number of bytes consumed so callers can locate what follows. For example, flags
     * 0x05000000 (first short and last int) give 4 + 2 + 4 = 10.
     */
    public int readFrom(final byte[] data, int offset)
    {
        int x = 0;
        this.flags = LittleEndian.getInt(data, offset);
        offset += 4;
        x += 4;
        if (this.hasFlag(16777216))
        {
            this.firstShort = LittleEndian.getShort(data, offset);
            offset += 2;
            x += 2;
        }
        if (this.hasFlag(33554432))
        {
            this.secondShort = LittleEndian.getShort(data, offset);
            offset += 2;
            x += 2;
        }
        if (this.hasFlag(67108864))
        {
            this.lastInt = LittleEndian.getInt(data, offset);
            x += 4;
        }
        return x;
    }

    public void setFlags(final int flags)
    {
        this.flags = flags;
    }

    /**
     * Sets or clears the given bits in the flag word without touching the stored values. Clearing
     * a presence bit drops that value from later writes and reads.
     */
    public void setFlag(final int flag, final boolean set)
    {
        final int f = this.getFlags();
        this.setFlags(set ? f | flag : (f & ~flag));
    }

    public void write(final OutputStream os) throws IOException
    {
        LittleEndian.writeInt(this.flags, os);
        if (this.hasFlag(16777216))
        {
            LittleEndian.writeShort(this.firstShort, os);
        }
        if (this.hasFlag(33554432))
        {
            LittleEndian.writeShort(this.secondShort, os);
        }
        if (this.hasFlag(67108864))
        {
            LittleEndian.writeInt(this.lastInt, os);
        }
    }

    public void setFirstShort(final short firstshort)
    {
        this.firstShort = firstshort;
        this.setFlag(16777216, true);
    }

    public short getFirstShort()
    {
        return this.firstShort;
    }

    public void setSecondShort(final short secondshort)
    {
        this.secondShort = secondshort;
        this.setFlag(33554432, true);
    }

    public boolean hasFlag(final int flag)
    {
        return (flag & this.getFlags()) != 0;
    }

    public short getSecondShort()
    {
        return this.secondShort;
    }

    public void setLastInt(final int lastint)
    {
        this.lastInt = lastint;
        this.setFlag(67108864, true);
    }

    public int getLastInt()
    {
        return this.lastInt;
    }

}
