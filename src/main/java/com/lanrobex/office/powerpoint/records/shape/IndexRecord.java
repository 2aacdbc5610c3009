/*
 * Record of type 3999 whose body is one little-endian int, the index, stored 8 bytes past the
 * record start. There are two separate values: setIndex/getIndex handle the body int that read and
 * write use, while setIndexValue/getIndexValue go to the header's instance field instead.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.records.base.BaseRecord;
import com.lanrobex.office.powerpoint.format.binary.records.common.Indexed;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;
import java.io.IOException;
import java.io.OutputStream;

public class IndexRecord extends BaseRecord implements Indexed
{
    public static final int RECORD_TYPE = 3999;

    private int index;

    public IndexRecord()
    {
        setOptions((short) 0);
        setType((short) RECORD_TYPE);
        // The length of 4 matches the single int that write emits after the header.
        setLength(4);
    }

    public IndexRecord(final byte[] data, final int offset, final int recordId)
    {
        // Read the header.
        this.readHeader(data, offset);

        // Read the index value
        this.index = LittleEndian.getInt(data, offset + 8);
    }

    @Override
    public long getRecordType()
    {
        return RECORD_TYPE;
    }

    public void setIndexValue(final int value)
    {
        setInstance(value);
    }

    @Override
    public void write(final OutputStream os) throws IOException
    {
        this.writeHeader(os);
        LittleEndian.writeInt(this.index, os);
    }

    public int getIndexValue()
    {
        return getInstance();
    }

    public void setIndex(final int index)
    {
        this.index = index;
    }

    public int getIndex()
    {
        return this.index;
    }

}
