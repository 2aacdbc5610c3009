/*
 * Prefixes a PropertySet with its own 32-bit flag word. The encoding is four little-endian bytes
 * of flags followed directly by the set's encoding, and reading, counting and writing all follow
 * that order.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public class PropertyBlock
{
    private int flags;

    private PropertySet properties;

    public PropertyBlock()
    {
        this.flags = 0;
        this.properties = new PropertySet();
    }

    public PropertyBlock(final byte[] data, final int offset,
        final int length)
    {
        this.flags = LittleEndian.getInt(data, offset);
        this.properties = new PropertySet();
        this.properties.readFrom(data, offset + 4);
    }

    public int getFlags()
    {
        return this.flags;
    }

    public int readFrom(final byte[] data, final int offset)
    {
        this.flags = LittleEndian.getInt(data, offset);
        this.properties = new PropertySet();
        // Returns the total bytes consumed, the 4-byte flag word plus whatever the nested set
        // reports, so a caller can step over the whole block.
        return 4 + this.properties.readFrom(data, offset + 4);
    }

    public void setFlags(final int flags)
    {
        this.flags = flags;
    }

    public void setProperties(final PropertySet properties)
    {
        this.properties = properties;
    }

    public void write(final OutputStream os) throws IOException
    {
        LittleEndian.writeInt(this.flags, os);
        this.properties.write(os);
    }

    public PropertySet getProperties()
    {
        return this.properties;
    }

}
