/*
 * Record of type 4016 whose body is a ValueProperties block followed by a ShapeMiscProperties
 * block. Reading consumes the header, then uses the byte count ValueProperties reports so the
 * second block starts right after it. Writing emits the header and the two blocks in the same
 * order.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.records.base.BaseRecord;
import java.io.IOException;
import java.io.OutputStream;

public class ShapeGroupRecord extends BaseRecord
{
    public static final int RECORD_TYPE = 4016;

    private ValueProperties valueInfo;

    private ShapeMiscProperties clientData;

    public static final int INSTANCE_NONE = 0;

    public ShapeGroupRecord()
    {
        setOptions((short) INSTANCE_NONE);
        setType((short) RECORD_TYPE);
        this.valueInfo = new ValueProperties();
        this.clientData = new ShapeMiscProperties();
    }

    public ShapeGroupRecord(final byte[] data, final int offset, final int recordId)
    {
        // The header offset
        int off = offset;

        // Read the header.
        this.readHeader(data, off);

        // Advance past the header.
        off += 8;

        // The valueinfo.
        this.valueInfo = new ValueProperties();
        // ValueProperties is 4 or 8 bytes depending on its 0x100000 flag, so the next block's
        // offset must come from this returned count rather than a fixed size.
        off += this.valueInfo.readFrom(data, off);

        // The client data.
        this.clientData = new ShapeMiscProperties();
        this.clientData.readAt(data, off);
    }

    @Override
    public long getRecordType()
    {
        return RECORD_TYPE;
    }

    public void setValueInfo(final ValueProperties valueInfo)
    {
        this.valueInfo = valueInfo;
    }

    public void setClientData(final ShapeMiscProperties clientData)
    {
        this.clientData = clientData;
    }

    @Override
    public void write(final OutputStream os) throws IOException
    {
        this.writeHeader(os);
        this.valueInfo.write(os);
        // This order must match the reading constructor: header, value block, then client data.
        this.clientData.writeTo(os);
    }

    public ValueProperties getValueInfo()
    {
        return this.valueInfo;
    }

    public ShapeMiscProperties getClientData()
    {
        return this.clientData;
    }
}
